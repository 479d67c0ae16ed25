/*
 * Maps one navigation entry through ORMLite: the screen it targets, optional image, color and
 * position strings, and foreign links to its Navigation parent and to a TextOptions title. The
 * constructor sets only the parent and the screen, and the other fields come from setters.
 * getTitle returns a TextOptions freshly loaded by the stored id.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Navigation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

public class NavigationItem
{
	@DatabaseField(generatedId=true)
	private int Id;
	
	@DatabaseField(columnName = "screen", dataType = DataType.STRING)
	private String screen;
	
	@DatabaseField(columnName = "navigation", foreign = true)
	private Navigation navigation;

	@DatabaseField(columnName = "image", dataType = DataType.STRING)
	private String image;

	@DatabaseField(columnName = "color", dataType = DataType.STRING)
	private String color;

	@DatabaseField(columnName = "position", dataType = DataType.STRING)
	private String position;
	
	@DatabaseField(columnName="title", foreign=true)
	private TextOptions title;
	
	/**
	 * These are column names matching the fields above. NAME_FIELD_ID holds the name of the
	 * navigation foreign-key column, not of Id.
	 */
	public static final String NAME_FIELD_SCREEN = "screen";
	public static final String NAME_FIELD_ID = "navigation";
	public static final String NAME_FIELD_TITLE = "title";
	
	public NavigationItem()
	{	
	}
	
	/**
	 * Leaves image, color, position and title null until their setters are called.
	 */
	public NavigationItem(Navigation navigation, String screen)
	{
		this.screen = screen;
		this.navigation = navigation;
	}
	
	/**
	 * Only the id of objTitle is persisted in the title column, and getTitle reloads the full row
	 * from it.
	 */
	public void setTitle(TextOptions objTitle)
	{
		this.title = objTitle;
	}
	
	/**
	 * Reloads the full TextOptions by id, since a foreign field without auto-refresh holds only
	 * the id. Null when no title is linked.
	 */
	public TextOptions getTitle() throws SQLException
	{
		return this.title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
	}
	
	public String getScreen() 
	{
		return this.screen;
	}
	
	public String getImage() 
	{
		return this.image;
	}

	public void setImage(String image) 
	{
		this.image = image;
	}
	
	public String getColor() 
	{
		return this.color;
	}

	public void setColor(String color) 
	{
		this.color = color;
	}
	
	public String getPosition() 
	{
		return this.position;
	}

	public void setPosition(String position) 
	{
		this.position = position;
	}
}
