/*
 * ORMLite row for one screen, found by the idScreen string and carrying its generated integer Id,
 * which content, image and tab rows reference. Title and description hold text keys that are
 * resolved at read time through TextOptions.getText, so they never yield null. textDescription is
 * a foreign TextOptions row reloaded through the shared helper. Two background type/value pairs,
 * one for the screen and one for its description, are set after construction by JSONtoDB before
 * the row is saved.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Text;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * One screen of the app, found by idScreen. Its type picks the fragment that ScreenActivity
 * shows; title and description are text keys.
 */
public class Screen
{
	@DatabaseField(generatedId = true)
	private int Id;

	@DatabaseField(columnName = "idScreen", dataType = DataType.STRING)
	private String idScreen;

	@DatabaseField(columnName = "type", dataType = DataType.STRING)
	private String type;

	@DatabaseField(columnName = "title", dataType = DataType.STRING)
	private String title; //id to text

	@DatabaseField(columnName = "description", dataType = DataType.STRING)
	private String description; //id to text

	@DatabaseField(columnName = "text_description", foreign = true)
	private TextOptions textDescription;

	@DatabaseField(columnName = "background_type", dataType = DataType.STRING)
	private String typeBg;

	@DatabaseField(columnName = "background_value", dataType = DataType.STRING)
	private String valueBg;

	@DatabaseField(columnName = "background_description_type", dataType = DataType.STRING)
	private String typeBgDescription;

	@DatabaseField(columnName = "background_description_value", dataType = DataType.STRING)
	private String valueBgDescription;

	public Screen()
	{
		// ORMLite needs a no-arg constructor
	}

	public Screen(String idScreen, String type, String title, String description, TextOptions textDescription)
	{
		this.idScreen = idScreen;
		this.type = type;
		this.title = title;
		this.description = description;
		this.textDescription = textDescription;
	}

	/**
	 * The database id, not idScreen; GalleryFragment and PageFragment pass it to look up a
	 * screen's images and contents, so it is only meaningful after the row has been created.
	 */
	public int getId()
	{
		return Id;
	}

	public String getScreenId()
	{
		return this.idScreen;
	}

	public String getType()
	{
		return this.type;
	}

	/**
	 * Resolves the key on every call, so each read is a database lookup: first in the device
	 * language, then the default text.
	 */
	public Text getTitle()
	{
		return TextOptions.getText(this.title);
	}

	public Text getDescription()
	{
		return TextOptions.getText(this.description);
	}

	public TextOptions getTextDescription() throws SQLException
	{
		// Null when unset, otherwise reloaded by id, because the foreign field carries only the id.
		return this.textDescription == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.textDescription.getID());
	}

	/**
	 * Changes only this object; the stored row changes when the object is saved afterwards, as
	 * JSONtoDB does by creating the screen after setting both pairs.
	 */
	public void setBg(String typeBg, String valueBg)
	{
		this.typeBg = typeBg;
		this.valueBg = valueBg;
	}

	public String getTypeBg()
	{
		return this.typeBg;
	}

	public String getValueBg()
	{
		return this.valueBg;
	}

	public void setBgDescription(String typeBgDescription, String valueBgDescription)
	{
		this.typeBgDescription = typeBgDescription;
		this.valueBgDescription = valueBgDescription;
	}

	public String getTypeBgDescription()
	{
		return this.typeBgDescription;
	}

	public String getValueBgDescription()
	{
		return this.valueBgDescription;
	}
}
