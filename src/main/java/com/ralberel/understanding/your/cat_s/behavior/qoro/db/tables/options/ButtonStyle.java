/*
 * ORMLite row holding one button style id string, created from the buttonStyles list in data.json;
 * the generated Id is set by the database on insert.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * A named button style, looked up by styleID.
 */
public class ButtonStyle
{
	@DatabaseField(generatedId = true)
	private int Id;

	@DatabaseField(columnName = "styleID", dataType = DataType.STRING)
	private String styleID;

	public ButtonStyle()
	{
		// ORMLite needs a no-arg constructor
	}

	public ButtonStyle(String styleID)
	{
		this.styleID = styleID;
	}
}
