/*
 * Base ORMLite mapping for rows that belong to a Screen: subclasses inherit the generated id, a
 * foreign screen column holding the owner's id, and a type string. The owning screen must be saved
 * first so its id is set.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.simples;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Base for rows owned by a Screen: the generated id, the owner and the type.
 */
public class SimpleTable
{
	@DatabaseField(generatedId = true)
	private int Id;

	@DatabaseField(columnName = "screen", foreign = true)
	private Screen screen;

	@DatabaseField(columnName = "type", dataType = DataType.STRING)
	private String type;

	public SimpleTable()
	{
		// ORMLite needs a no-arg constructor
	}

	public SimpleTable(Screen screen, String type)
	{
		this.screen = screen;
		this.type = type;
	}

	public int getId()
	{
		return Id;
	}

	public String getType()
	{
		return this.type;
	}
}
