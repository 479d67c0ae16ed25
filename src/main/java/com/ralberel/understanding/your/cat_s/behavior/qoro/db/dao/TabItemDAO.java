/*
 * Reads TabItem rows through ORMLite in four ways: the whole table, one tab by its idTabItem, all
 * tabs on a screen, or all items under a parent tab through the tab_item column. Every lookup
 * builds a one-condition LIKE query. The String-keyed getter returns only the first match, while
 * the int-keyed getters return every matching row.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer> {

    public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItem> getAllTabItems() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Returns the first row whose idTabItem matches id, or null when none match.
     */
    public TabItem getTab(String id) throws SQLException{
        QueryBuilder<TabItem, Integer> qb = this.queryBuilder();
        qb.where().like("idTabItem", id);
        PreparedQuery<TabItem> pq = qb.prepare();
        return this.queryForFirst(pq);
    }

    /**
     * Lists the tab items whose screen column matches screen. If none match, the list is empty.
     */
    public List<TabItem> getTabsFromScreen(int screen) throws SQLException{

        QueryBuilder<TabItem, Integer> qb = this.queryBuilder();
        // The int is bound as the LIKE argument on the screen column.
        qb.where().like("screen", screen);
        PreparedQuery<TabItem> pq = qb.prepare();
        return this.query(pq);
    }

    /**
     * Selects the rows whose tab_item column matches tabItem, which lets one tab item be looked up
     * as the parent of others. Returns an empty list when it has no children.
     */
    public List<TabItem> getItemsFromTab(int tabItem) throws SQLException{

        QueryBuilder<TabItem, Integer> qb = this.queryBuilder();
        qb.where().like("tab_item", tabItem);
        PreparedQuery<TabItem> pq = qb.prepare();
        return this.query(pq);
    }



}
