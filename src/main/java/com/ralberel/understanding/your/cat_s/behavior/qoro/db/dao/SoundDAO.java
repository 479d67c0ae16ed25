/*
 * Reads Sound rows through ORMLite, either the full table or a single sound found by its idSound
 * column.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {

    public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Sound> getAllSounds() throws SQLException{
        return this.queryForAll();
    }

    /**
     * Returns the first row whose idSound matches id, or null when there is none. Any further
     * matching rows are ignored, and their order is up to the database.
     */
    public Sound getSound(String id) throws SQLException{
        QueryBuilder<Sound, Integer> qb = this.queryBuilder();
        qb.where().like("idSound", id);
        PreparedQuery<Sound> pq = qb.prepare();
        return this.queryForFirst(pq);
    }
}
