/*
 * Stores a Content row tied through a foreign screen column to the Screen it appears on; all
 * content behavior is inherited from Content.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.j256.ormlite.field.DatabaseField;

public class PageContent extends Content
{
	@DatabaseField(columnName="screen", foreign=true)
	private Screen screen;
	
	/**
	 * Name of the screen foreign-key column.
	 */
	public static final String NAME_FIELD_ID = "screen";

	public PageContent()
	{
		// ORMLite needs a no-arg constructor
	}

	public PageContent(Screen screen, String type, String value, String font, String color, int size, String style)
	{
		super(type, value, font, color, size, style);
		this.screen = screen;
	}
}
