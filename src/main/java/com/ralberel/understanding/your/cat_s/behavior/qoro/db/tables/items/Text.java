/*
 * Maps one stored text through ORMLite: a text id, a default flag, a language and the text itself.
 * getText is the only accessor, so callers read just the text.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class Text
{
	@DatabaseField(generatedId = true)
	private int Id;
	
	@DatabaseField(columnName = "textID", dataType = DataType.STRING)
	private String textID;
	
	@DatabaseField(columnName = "default", dataType = DataType.BOOLEAN)	
	private boolean isDefault;
	
	@DatabaseField(columnName = "language", dataType = DataType.STRING)
	private String language;
	
	@DatabaseField(columnName = "text", dataType = DataType.STRING)
	private String text;
	
	/**
	 * Starts every string as empty rather than null before ORMLite fills the fields.
	 */
	public Text()
	{
		// ORMLite needs a no-arg constructor
		this.textID = "";
		this.isDefault = false;
		this.language = "";
		this.text = "";
	}
	
	public Text(String textID, boolean isDefault, String language, String text)
	{
		this.textID = textID;
		this.isDefault = isDefault;
		this.language = language;
		this.text = text;
	}
	
	public String getText()
	{
		return this.text;
	}
}
