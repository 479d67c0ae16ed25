/*
 * Gives ORMLite database access to ButtonStyle rows keyed by an Integer id, and adds a single
 * lookup that finds a style by its styleID column.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.ButtonStyle;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer> {
    public ButtonStyleDAO(ConnectionSource connectionSource, Class<ButtonStyle> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Builds a WHERE styleID LIKE id query and returns the first matching row, or null when none
     * match. If several rows match, the database decides which one comes first, because no
     * ordering is set.
     */
    public ButtonStyle getButtonStyle(String id) throws SQLException{

        QueryBuilder<ButtonStyle, Integer> qb = this.queryBuilder();
        qb.where().like("styleID", id);
        PreparedQuery<ButtonStyle> pq = qb.prepare();
        return this.queryForFirst(pq);
    }

}
