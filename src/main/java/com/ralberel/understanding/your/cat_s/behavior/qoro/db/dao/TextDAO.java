/*
 * Looks up Text rows by their textID, returning either the row flagged as default or the row for a
 * given language. Each lookup joins two LIKE conditions with AND and returns only the first row
 * that matches.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer>{

        public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass) throws SQLException {
            super(connectionSource, dataClass);
        }

        /**
         * Requires both that textID matches id and that the default column matches true. Returns
         * null when no row meets both conditions, for example when a text has no row flagged as
         * default.
         */
        public Text getDefaultText(String id) throws SQLException{
            QueryBuilder<Text, Integer> qb = this.queryBuilder();
            qb.where().like("textID", id).and().like("default", true);
            PreparedQuery<Text> pq = qb.prepare();
            return this.queryForFirst(pq);
        }

        /**
         * Combines textID LIKE id AND language LIKE language. Returns null when that text has no
         * row in the requested language; no fallback to the default row is made here.
         */
        public Text getTextByLanguage(String id, String language) throws SQLException{
            QueryBuilder<Text, Integer> qb = this.queryBuilder();
            qb.where().like("textID", id).and().like("language", language);
            PreparedQuery<Text> pq = qb.prepare();
            return this.queryForFirst(pq);
        }
}
