/*
 * Reads TabItemContent rows through ORMLite, either all of them or those linked to one tab. The
 * per-tab lookup builds a single LIKE condition on the tab column and returns every matching row.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO  extends BaseDaoImpl<TabItemContent, Integer> {

    public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItemContent> getAllTabContents() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Binds tab as the LIKE argument on the tab column and returns all matches, or an empty list.
     * Unlike the single-row getters elsewhere, it never returns null for a miss.
     */
    public List<TabItemContent> getTabItemContents(int tab) throws SQLException{

        QueryBuilder<TabItemContent, Integer> qb = this.queryBuilder();
        qb.where().like("tab", tab);
        PreparedQuery<TabItemContent> pq = qb.prepare();
        return this.query(pq);
    }
}
