/*
 * Accesses Screen rows through ORMLite, listing them all or fetching one by its idScreen column.
 * The single-row lookup takes a String and returns at most one match.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer> {

    public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Screen> getAllScreens() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Queries WHERE idScreen LIKE id and returns only the first row; queryForFirst gives null when
     * no screen matches, so callers must handle a missing screen.
     */
    public Screen getScreen(String id) throws SQLException{
        QueryBuilder<Screen, Integer> qb = this.queryBuilder();
        qb.where().like("idScreen", id);
        PreparedQuery<Screen> pq = qb.prepare();
        return this.queryForFirst(pq);
    }
}
