/*
 * Provides ORMLite access to Navigation rows keyed by an Integer id, adding one plain read of the
 * full table.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer> {

    public NavigationDAO(ConnectionSource connectionSource, Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns all rows in whatever order the database yields them, or an empty list.
     */
    public List<Navigation> getAllNavigations() throws SQLException{
        return this.queryForAll();
    }
}
