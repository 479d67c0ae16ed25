/*
 * Maps one styled content row through ORMLite. Each row holds a type, a value, and font, color,
 * size and style settings. PageContent and TabItemContent extend it with a foreign link to their
 * owner. getValue turns the stored value into a Text: when the type is "text" it looks the value
 * up as a key through the text DAO, and otherwise it wraps the raw value.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

public class Content
{
	@DatabaseField(generatedId = true)
	private int Id;
	
	@DatabaseField(columnName = "type", dataType = DataType.STRING)
	private String type;

	@DatabaseField(columnName = "value", dataType = DataType.STRING)
	private String value;
	
	@DatabaseField(columnName = "color", dataType = DataType.STRING)
	private String color;
	
	@DatabaseField(columnName = "size", dataType = DataType.INTEGER)
	private int size;
	
	@DatabaseField(columnName = "font", dataType = DataType.STRING)
	private String font;
	
	@DatabaseField(columnName = "style", dataType = DataType.STRING)
	private String style;
	
	/**
	 * These equal the columnName strings declared on the fields above.
	 */
	public static final String NAME_FIELD_TYPE = "type";
	public static final String NAME_FIELD_VALUE = "value";
	public static final String NAME_FIELD_COLOR = "color";
	public static final String NAME_FIELD_SIZE = "size";
	public static final String NAME_FIELD_FONT = "font";
	
	public Content() {
		// ORMLite needs a no-arg constructor
	}

	public Content(String type, String value, String font, String color, int size, String style)
	{
		this.type = type;
		this.value = value;
		this.color = color;
		this.size = size;
		this.font = font;
		this.style = style;
	}

	public int getId()
	{
		return Id;
	}
	
	/**
	 * For type "text", a SQLException at either lookup is printed and treated as no match.
	 * Example: with type "text", value "hello" and a French locale, it calls
	 * getTextByLanguage("hello", "fr") first. If that gives null, it calls
	 * getDefaultText("hello"). If that is still null, it builds a new Text whose getText() returns
	 * "hello". Any other type skips the database and wraps value the same way, so a normal return
	 * is never null.
	 */
	public Text getValue() 
	{
		Text objText = null;
		if (type.equals("text"))
		{
			try
			{
				objText = HelperFactory.getHelper().getTextDAO().getTextByLanguage(value, Locale.getDefault().getLanguage());
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
			if (objText == null)
			{
				try
				{
					objText = HelperFactory.getHelper().getTextDAO().getDefaultText(value);
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
				objText = objText == null ? new Text("", false, "", value) : objText;
			}
		}
		else 
		{
			objText = new Text("", false, "", value);
		}
		return objText;
	}
	
	public String getColor()
	{
		return this.color;
	}
	
	public int getSize()
	{
		return this.size;
	}
	
	public String getFont()
	{
		return font;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	public String getStyle()
	{
		return this.style;
	}
}
