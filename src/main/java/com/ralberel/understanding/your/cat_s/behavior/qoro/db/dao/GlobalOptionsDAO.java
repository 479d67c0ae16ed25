/*
 * Wraps ORMLite's generic DAO for GlobalOptions rows with an Integer id; the only added method
 * reads the whole table.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.GlobalOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer> {

    public GlobalOptionsDAO(ConnectionSource connectionSource, Class<GlobalOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every row with no filter or ordering applied; the list is empty when the table holds
     * no rows.
     */
    public List<GlobalOptions> getAllGlobalOptions() throws SQLException{
        return this.queryForAll();
    }

}
