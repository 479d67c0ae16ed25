/*
 * Maps one tab entry through ORMLite on top of SimpleTable, which receives the screen and type. A
 * tab item is linked either to a Screen or, through the tab_item column, to a parent TabItem, so
 * items can nest. getItems fetches a list by this item's id. The name field holds a text key that
 * getName resolves to a localized Text. Title and description are foreign TextOptions that are
 * reloaded by id on each get. setBg sets the background type and value together.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Text;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.simples.SimpleTable;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class TabItem extends SimpleTable
{	
	@DatabaseField(columnName = "idTabItem", dataType = DataType.STRING)
	private String idTabItem;
	
	@DatabaseField(columnName = "name", dataType = DataType.STRING)
	private String name;
	
	@DatabaseField(columnName = "value", dataType = DataType.STRING)
	private String value;
	
	@DatabaseField(columnName = "icon", dataType = DataType.STRING)
	private String icon;

	@DatabaseField(columnName="title", foreign=true)
	private TextOptions title;

	@DatabaseField(columnName="description", foreign=true)
	private TextOptions description;

	/**
	 * Self-reference to a parent item; it stays null for items built with the Screen constructor.
	 */
	@DatabaseField(columnName="tab_item", foreign=true)
	private TabItem tabItem;
	
	

	@DatabaseField(columnName="background_type", dataType = DataType.STRING)
	private String typeBg;

	@DatabaseField(columnName="background_value", dataType = DataType.STRING)
	private String valueBg;
	
	@DatabaseField(columnName = "style", dataType = DataType.STRING)
	private String style;
	
	/**
	 * These are column names for the fields above. NAME_FIELD_TITLE_ID names the idTabItem column.
	 */
	public static final String NAME_FIELD_TITLE_ID = "idTabItem";
	public static final String NAME_FIELD_VALUE = "value";
	public static final String NAME_FIELD_NAME = "name";
	public static final String NAME_FIELD_ICON = "icon";
	public static final String NAME_FIELD_TITLE = "title";
	public static final String NAME_FIELD_DESCRIPTION = "description";
	public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
	public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";
	public static final String NAME_FIELD_TAB_ITEM = "tab_item";

	
	public TabItem()
	{
		// ORMLite needs a no-arg constructor
	}

	public TabItem(Screen screen, String idTabItem, String type, String name, String value, String icon, String style)
	{		
		super(screen, type);
		this.name = name;
		this.idTabItem = idTabItem;
		this.value = value;
		this.icon = icon;
		this.style = style;		
	}

	/**
	 * Builds a nested item: it passes a null screen to SimpleTable and records the parent in
	 * tabItem instead.
	 */
	public TabItem(TabItem tabItem, String idTabItem, String type, String name, String value, String icon, String style)
	{		
		super(null, type);
		this.name = name;
		this.idTabItem = idTabItem;
		this.value = value;
		this.icon = icon;
		this.style = style;		
		this.tabItem = tabItem;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public String getValue()
	{
		return this.value;
	}
	
	/**
	 * Resolves name as a text key in the same order as Content.getValue: first the default
	 * locale's language, then the default text, then a new Text carrying name itself, so a normal
	 * return is never null. SQLExceptions are printed and count as no match.
	 */
	public Text getName()
	{
		Text objText = null;
		try
		{
			objText = HelperFactory.getHelper().getTextDAO().getTextByLanguage(name, Locale.getDefault().getLanguage());
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		if (objText == null)
		{
			try
			{
				objText = HelperFactory.getHelper().getTextDAO().getDefaultText(name);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			objText = objText == null ? new Text("", false, "", name) : objText;
		}
		return objText;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getIdTabItem()
	{
		return this.idTabItem;
	}
	
	public String getIcon()
	{
		return this.icon;
	}
	
	/**
	 * Reloads the full TextOptions by the stored id, because the foreign field holds only the id,
	 * and returns null when no title is linked. getDescription works the same way.
	 */
	public TextOptions getTitle() throws SQLException
	{
		return this.title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
	}
	
	public void setTitle(TextOptions objTitle)
	{
		this.title = objTitle;
	}
	
	public TextOptions getDescription() throws SQLException
	{
		return this.description == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.description.getID());
	}
	
	public void setDescription(TextOptions description)
	{
		this.description = description;
	}
	
	public String getTypeBg()
	{
		return this.typeBg;
	}

	/**
	 * Background type and value are always replaced together, and neither has a separate setter.
	 */
	public void setBg(String typeBg, String valueBg)
	{
		this.typeBg = typeBg;
		this.valueBg = valueBg;
	}

	public String getValueBg()
	{
		return this.valueBg;
	}
	
	public String getStyle()
	{
		return this.style;
	}
	
	/**
	 * Passes this row's id, inherited from SimpleTable, to the TabItem DAO's getItemsFromTab and
	 * returns that list.
	 */
	public List<TabItem> getItems() throws SQLException
	{
		return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(this.getId());
	}
}
