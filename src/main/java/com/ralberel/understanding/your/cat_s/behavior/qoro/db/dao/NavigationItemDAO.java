/*
 * Gives ORMLite access to NavigationItem rows keyed by an Integer id; its only addition reads
 * every row at once.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.NavigationItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer> {

    public NavigationItemDAO(ConnectionSource connectionSource, Class<NavigationItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Runs an unfiltered select over the whole table; it yields an empty list rather than null
     * when there are no rows.
     */
    public List<NavigationItem> getAllNavigationItems() throws SQLException{
        return this.queryForAll();
    }
}
