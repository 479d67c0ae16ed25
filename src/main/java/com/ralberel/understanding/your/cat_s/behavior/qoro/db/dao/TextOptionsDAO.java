/*
 * Gives ORMLite access to TextOptions rows keyed by an Integer id, listing them all or fetching
 * one by its id column.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {

    public TextOptionsDAO(ConnectionSource connectionSource, Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every options row unfiltered, or an empty list when the table holds none.
     */
    public List<TextOptions> getAllTextOptions() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Returns the first row whose id matches, or null.
     */
    public TextOptions getTextOptions(int id) throws SQLException{
        // Goes through a LIKE query on the id column rather than the DAO's own id lookup, so the
        // result comes from queryForFirst.
        QueryBuilder<TextOptions, Integer> qb = this.queryBuilder();
        qb.where().like("id", id);
        PreparedQuery<TextOptions> pq = qb.prepare();
        return this.queryForFirst(pq);
    }
}
