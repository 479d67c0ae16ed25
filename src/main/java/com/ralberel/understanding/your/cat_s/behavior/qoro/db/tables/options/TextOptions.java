/*
 * ORMLite row that pairs a text key with display styling: a colour string, a font name and a size.
 * The key is resolved to a Text row through the static getText lookup, which Screen also uses for
 * its title and description keys.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/**
 * A text key with the colour, font and size it is shown in.
 */
public class TextOptions
{
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "text", dataType = DataType.STRING)
	private String text; //id to text

	@DatabaseField(columnName = "color", dataType = DataType.STRING)
	private String color;

	@DatabaseField(columnName = "font", dataType = DataType.STRING)
	private String font;

	/**
	 * Zero when unset, since JSONtoDB stores optInt's default of 0 when size is missing.
	 */
	@DatabaseField(columnName = "size", dataType = DataType.INTEGER)
	private int size;

	public TextOptions()
	{
		// ORMLite needs a no-arg constructor
	}

	public TextOptions(String text, String color, String font, int size)
	{
		this.text = text;
		this.color = color;
		this.font = font;
		this.size = size;
	}

	public int getID()
	{
		return this.id;
	}

	public Text getText()
	{
		return getText(this.text);
	}

	/**
	 * Resolves a text key in the device language, then as the default text, then as a Text whose
	 * text is the raw key. Never returns null.
	 */
	public static Text getText(String key)
	{
		Text objText = null;
		try
		{
			// First try: the row for the key in the device's language code, for example "en" from
			// Locale.getDefault(); a database error is printed and counts as not found.
			objText = HelperFactory.getHelper().getTextDAO().getTextByLanguage(key, Locale.getDefault().getLanguage());
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		if (objText == null)
		{
			try
			{
				objText = HelperFactory.getHelper().getTextDAO().getDefaultText(key);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			// Last resort: a new, unsaved Text whose text is the key itself, so a missing
			// translation shows the key on screen.
			objText = objText == null ? new Text("", false, "", key) : objText;
		}
		return objText;
	}

	public String getColor()
	{
		return this.color;
	}

	public String getFont()
	{
		return this.font;
	}

	public int getSize()
	{
		return this.size;
	}
}
