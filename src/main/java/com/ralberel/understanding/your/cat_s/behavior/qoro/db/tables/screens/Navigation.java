/*
 * ORMLite row for the single home menu that JSONtoDB creates and that NavigationItem rows point to
 * as their parent. It stores the menu layout type, a background as a type/value string pair, a
 * logo name and the default page id. All fields are set by the constructor and are only read
 * afterwards.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * The home menu: shown as a list or a grid of NavigationItems, or skipped for its default page
 * when it is disabled.
 */
public class Navigation
{
	@DatabaseField(generatedId = true)
	private int Id;

	/**
	 * JSONtoDB stores false when the "enabled" key is missing, since optBoolean defaults to false.
	 */
	@DatabaseField(columnName = "enabled", dataType = DataType.BOOLEAN)
	private boolean enabled;

	@DatabaseField(columnName = "type", dataType = DataType.STRING)
	private String type;

	@DatabaseField(columnName = "background_type", dataType = DataType.STRING)
	private String typeBg;

	@DatabaseField(columnName = "background_value", dataType = DataType.STRING)
	private String valueBg;

	@DatabaseField(columnName = "logo", dataType = DataType.STRING)
	private String logo;

	@DatabaseField(columnName = "default_page", dataType = DataType.STRING)
	private String default_page;

	public Navigation()
	{
		// ORMLite needs a no-arg constructor
	}

	public Navigation(boolean enabled, String type, String typeBg, String valueBg, String logo, String default_page)
	{
		this.enabled = enabled;
		this.type = type;
		this.typeBg = typeBg;
		this.valueBg = valueBg;
		this.logo = logo;
		this.default_page = default_page;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public String getType()
	{
		return this.type;
	}

	public String getTypeBg()
	{
		return this.typeBg;
	}

	public String getValueBg()
	{
		return this.valueBg;
	}

	public String getLogo()
	{
		return this.logo;
	}

	public String getDefault_page()
	{
		return this.default_page;
	}
}
