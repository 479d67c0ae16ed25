/*
 * Maps a video row through ORMLite: an id string, a value, and foreign TextOptions links for title
 * and description. The title and description getters reload the full TextOptions from its DAO by
 * the stored id, because the foreign field holds only the id.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

public class Video
{
	@DatabaseField(generatedId = true)
	private int Id;
	
	@DatabaseField(columnName = "idVideo", dataType = DataType.STRING)
	private String idVideo;
	
	@DatabaseField(columnName = "value", dataType = DataType.STRING)
	private String value;
	
	@DatabaseField(columnName="title", foreign=true)
	private TextOptions title;
	
	@DatabaseField(columnName="description", foreign=true)
	private TextOptions description;
	
	public static final String NAME_FIELD_ID = "idVideo";
	public static final String NAME_FIELD_VALUE = "value";
	public static final String NAME_FIELD_TITLE = "title";
	public static final String NAME_FIELD_DESCRIPTION = "description";
	
	public Video()
	{
		// ORMLite needs a no-arg constructor
	}
	
	/**
	 * Title and description start null and are linked later through their setters.
	 */
	public Video(String idVideo, String value)
	{
		this.idVideo = idVideo;
		this.value = value; 
	}
	
	public void setTitle(TextOptions objTitle)
	{
		this.title = objTitle;
	}
	
	/**
	 * Reads title.getID() with no null check, so a title must be set or loaded before this is
	 * called. getDescription has the same requirement for description.
	 */
	public TextOptions getTitle() throws SQLException
	{
		return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
	}
	
	public void setDescription(TextOptions objDescription)
	{
		this.description = objDescription;
	}
	
	public TextOptions getDescription() throws SQLException
	{
		return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.description.getID());
	}
	
	public String getVideoId()
	{
		return this.idVideo;
	}
	
	public String getValue()
	{
		return this.value;
	}
}
