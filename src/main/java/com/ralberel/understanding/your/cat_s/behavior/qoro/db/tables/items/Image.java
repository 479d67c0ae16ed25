/*
 * Maps an image name through ORMLite, attached either to a TabItem or to a Screen through two
 * foreign columns.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class Image
{
	@DatabaseField(generatedId = true)
	private int Id;
	
	@DatabaseField(columnName = "TabItem", foreign = true)
	private TabItem tabItem;
	
	@DatabaseField(columnName = "Screen", foreign = true)
	private Screen screen;
	
	@DatabaseField(columnName = "name", dataType = DataType.STRING)
	private String name;
	
	/**
	 * NAME_FIELD_ID names the TabItem foreign-key column, and NAME_FIELD_SCREEN names the Screen
	 * one.
	 */
	public static final String NAME_FIELD_ID = "TabItem";
	public static final String NAME_FIELD_SCREEN = "Screen";
	public static final String NAME_FIELD_NAME = "name";
	
	public Image() {
		// ORMLite needs a no-arg constructor
	}
	
	/**
	 * Each constructor sets one owner and leaves the other foreign column null, so an image built
	 * this way belongs to exactly one of them.
	 */
	public Image(TabItem tabItem, String name)
	{
		this.tabItem = tabItem;
		this.name = name;
	}
	
	public Image(Screen screen, String name)
	{
		this.screen = screen;
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}
}
