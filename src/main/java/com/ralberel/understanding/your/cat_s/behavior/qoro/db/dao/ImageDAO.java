/*
 * Reads Image rows through ORMLite, either the whole table or the rows tied to one tab item or one
 * screen. Both filtered lookups build the same one-condition LIKE query on a different column and
 * return every match rather than only the first.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Image;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer> {
    public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns all images unfiltered, or an empty list.
     */
    public List<Image> getAllImages() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Matches the TabItem column against id, with ORMLite binding the int as the LIKE argument.
     * Returns an empty list when nothing matches.
     */
    public List<Image> getImagesFromTab(int id) throws SQLException{

        QueryBuilder<Image, Integer> qb = this.queryBuilder();
        qb.where().like("TabItem", id);
        PreparedQuery<Image> pq = qb.prepare();
        return this.query(pq);
    }

    /**
     * Uses the same query shape as getImagesFromTab, but filters on the Screen column instead.
     */
    public List<Image> getImagesFromScreen(int id) throws SQLException{

        QueryBuilder<Image, Integer> qb = this.queryBuilder();
        qb.where().like("Screen", id);
        PreparedQuery<Image> pq = qb.prepare();
        return this.query(pq);
    }



}
