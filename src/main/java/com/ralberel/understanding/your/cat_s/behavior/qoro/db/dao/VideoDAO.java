/*
 * Reads Video rows through ORMLite, either the whole table or one video found by its idVideo
 * column.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {
    public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Video> getAllVideos() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Queries WHERE idVideo LIKE id and returns the first match, or null when none exists. Any
     * extra matches are dropped, and their order is up to the database.
     */
    public Video getVideo(String id) throws SQLException{
        QueryBuilder<Video, Integer> qb = this.queryBuilder();
        qb.where().like("idVideo", id);
        PreparedQuery<Video> pq = qb.prepare();
        return this.queryForFirst(pq);
    }
}
