/*
 * Maps a sound row through ORMLite with its own id string, a value, and a title key that getTitle
 * resolves through the text DAO to a localized Text.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

public class Sound
{
	@DatabaseField(generatedId = true)
	private int Id;
	
	@DatabaseField(columnName = "idSound")
	private String idSound;
	
	@DatabaseField(columnName = "value")
	private String value;
	
	@DatabaseField(columnName = "title")
	private String title; //id to text

	public static final String NAME_FIELD_ID = "idSound";
	public static final String NAME_FIELD_VALUE = "value";
	public static final String NAME_FIELD_TITLE = "title";
	
	public Sound()
	{
		// ORMLite needs a no-arg constructor
	}
	
	public Sound(String idSound, String value, String title)
	{
		this.idSound = idSound;
		this.value = value;
		this.title = title;
	}
	
	public String getSoundId()
	{
		return this.idSound;
	}
	
	public void setSoundId(String idSound)
	{
		this.idSound = idSound;
	}
	
	public String getValue()
	{
		return this.value;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	/**
	 * Tries the default locale's language first, then the default text for the key, and finally
	 * wraps the key itself in a new Text. A missing translation therefore shows the raw key, and a
	 * normal return is never null. SQLExceptions are printed and treated as no match.
	 */
	public Text getTitle()
	{
		Text objText = null;
		try
		{
			objText = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.title, Locale.getDefault().getLanguage());
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		if (objText == null)
		{
			try
			{
				objText = HelperFactory.getHelper().getTextDAO().getDefaultText(this.title);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			objText = objText == null ? new Text("", false, "", this.title) : objText;
		}
		return objText;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
}
