/*
 * Stores a Content row linked through the foreign tab column to its owning TabItem; type, value
 * and style handling come from Content.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

public class TabItemContent extends Content
{
	@DatabaseField(columnName = "tab", foreign = true)
	private TabItem tabItem;
	
	/**
	 * Name of the tab foreign-key column.
	 */
	public static final String NAME_FIELD_ID_TAB = "tab";

	public TabItemContent()
	{
		// ORMLite needs a no-arg constructor
	}

	public TabItemContent(TabItem tabItem, String type, String value, String font, String color, int size, String style)
	{
		super(type, value, font, color, size, style);
		this.tabItem = tabItem;
	}
}
