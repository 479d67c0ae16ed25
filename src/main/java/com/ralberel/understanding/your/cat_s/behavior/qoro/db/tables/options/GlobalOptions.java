/*
 * ORMLite row for app-wide options, filled once by JSONtoDB: the splash string and a foreign link
 * to a TextOptions row. getPlayerText resolves that link through the shared helper, so it needs
 * HelperFactory set up first.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * App-wide options: the splash drawable and the player's text style.
 */
public class GlobalOptions
{
	@DatabaseField(generatedId = true)
	private int Id;

	@DatabaseField(columnName = "splash", dataType = DataType.STRING)
	private String splash;

	@DatabaseField(columnName = "player_text", foreign = true)
	private TextOptions playerText;

	public GlobalOptions()
	{
		// ORMLite needs a no-arg constructor
	}

	/**
	 * playerText must already be saved so its generated id can go into the foreign column;
	 * JSONtoDB's textOptions creates it before returning it.
	 */
	public GlobalOptions(String splash, TextOptions playerText)
	{
		this.splash = splash;
		this.playerText = playerText;
	}

	public String getSplash()
	{
		return this.splash;
	}

	public TextOptions getPlayerText() throws SQLException
	{
		// Null when unset, otherwise reloaded by id, because the foreign field carries only the id.
		return this.playerText == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.playerText.getID());
	}
}
