/*
 * Reads PageContent rows through ORMLite, either all of them or those belonging to one screen. The
 * per-screen lookup builds a LIKE condition on the screen column and returns every matching row.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.PageContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer> {

    public PageContentDAO(ConnectionSource connectionSource, Class<PageContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<PageContent> getAllPageContents() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Filters on the screen column with the int bound as the LIKE argument, for example screen 3
     * selects rows whose screen value is 3. Returns an empty list when none match.
     */
    public List<PageContent> getPageContents(int screen) throws SQLException{

        QueryBuilder<PageContent, Integer> qb = this.queryBuilder();
        qb.where().like("screen", screen);
        PreparedQuery<PageContent> pq = qb.prepare();
        return this.query(pq);
    }
}
