/*
 * Opens the app's SQLite database through OrmLite, defines its thirteen tables from the model
 * classes, and hands out one lazily built DAO per table. Android calls onCreate on the first open,
 * and calls onUpgrade when DATABASE_VERSION is higher than the stored version. The upgrade path
 * discards every table and rebuilds the schema. Each getter caches its DAO in a field so that
 * repeated calls share it. close clears those fields, so a later getter builds a fresh DAO from
 * getConnectionSource.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.ButtonStyleDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.GlobalOptionsDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.ImageDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.NavigationDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.NavigationItemDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.PageContentDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.ScreenDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.SoundDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.TabContentDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.TabItemDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.TextDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.TextOptionsDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.dao.VideoDAO;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.NavigationItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.PageContent;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItem;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.elements.TabItemContent;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Image;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Sound;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Text;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.items.Video;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.ButtonStyle;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.GlobalOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.TextOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Navigation;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.screens.Screen;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this number makes the next open run onUpgrade, which deletes all stored rows, not
     * just the changed tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    private ButtonStyleDAO buttonStyleDAO;
    /**
     * Null means the DAO is not yet built. The explicit null here and on the next line acts the
     * same as the default null on the other fields.
     */
    private TabItemDAO tabDao = null;
    private PageContentDAO contentDao = null;
    private GlobalOptionsDAO globalOptionsDao;
    private NavigationDAO navigationDao;
    private NavigationItemDAO navigationItemDao;
    private ScreenDAO screenDao;
    private SoundDAO soundDao;
    private TabContentDAO tabContentDao;
    private TextOptionsDAO textOptionsDao;
    private VideoDAO videoDao;
    private ImageDAO imageDao;
    private TextDAO textDAO;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // OrmLite builds each table from its class's annotations. If one create fails, the
            // exception skips the rest. Throwing out of onCreate makes SQLiteOpenHelper roll back
            // its transaction, so a partial schema is not kept.
            TableUtils.createTable(connectionSource, Sound.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, PageContent.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, Screen.class);
            TableUtils.createTable(connectionSource, TextOptions.class);
            TableUtils.createTable(connectionSource, GlobalOptions.class);
            TableUtils.createTable(connectionSource, TabItem.class);
            TableUtils.createTable(connectionSource, TabItemContent.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, ButtonStyle.class);
            TableUtils.createTable(connectionSource, Text.class);

        } catch (SQLException sqle) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            // Rethrown unchecked because this override cannot declare SQLException. Whoever opens
            // the database sees the failure.
            throw new RuntimeException(sqle);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            // The true flag makes OrmLite ignore errors, so a table missing from the old database
            // does not stop the upgrade.
            TableUtils.dropTable(connectionSource, TabItem.class, true);
            TableUtils.dropTable(connectionSource, PageContent.class, true);
            TableUtils.dropTable(connectionSource, Navigation.class, true);
            TableUtils.dropTable(connectionSource, NavigationItem.class, true);
            TableUtils.dropTable(connectionSource, Screen.class, true);
            TableUtils.dropTable(connectionSource, Sound.class, true);
            TableUtils.dropTable(connectionSource, TabItemContent.class, true);
            TableUtils.dropTable(connectionSource, TextOptions.class, true);
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
            TableUtils.dropTable(connectionSource, Image.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
            TableUtils.dropTable(connectionSource, Text.class, true);

            // Recreates every table empty, so an upgrade keeps no data. oldVer and newVer are used
            // only in the error log.
            onCreate(db, connectionSource);
        } catch (SQLException sqle) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(sqle);
        }
    }

    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        // Built on the first call and reused afterwards; every getter below follows the same
        // pattern. If the DAO constructor throws SQLException, the exception reaches the caller
        // and the field stays null, so the next call tries again.
        if (buttonStyleDAO == null) {
            buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(),
                    ButtonStyle.class);
        }
        return buttonStyleDAO;
    }


    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null) {
            tabDao = new TabItemDAO(getConnectionSource(),
                    TabItem.class);
        }
        return tabDao;
    }

    public PageContentDAO getPageContentDao() throws SQLException {
        if (contentDao == null) {
            contentDao = new PageContentDAO(getConnectionSource(),
                    PageContent.class);
        }
        return contentDao;
    }

    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptionsDao == null) {
            globalOptionsDao = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        }
        return globalOptionsDao;
    }

    public NavigationDAO getNavigationDao() throws SQLException {
        if (navigationDao == null) {
            navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        }
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) {
            navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        }
        return navigationItemDao;
    }

    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) {
            screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        }
        return screenDao;
    }

    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) {
            soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        }
        return soundDao;
    }

    /**
     * Returns the DAO for TabItemContent rows, not PageContent, despite the similar name.
     */
    public TabContentDAO getTabContentsDao() throws SQLException {
        if (tabContentDao == null) {
            tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        }
        return tabContentDao;
    }

    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) {
            textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        }
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = new VideoDAO(getConnectionSource(), Video.class);
        }
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if (imageDao == null) {
            imageDao = new ImageDAO(getConnectionSource(), Image.class);
        }
        return imageDao;
    }

    /**
     * Each getter pairs one DAO class with the entity class it maps, for thirteen pairs in all.
     */
    public TextDAO getTextDAO() throws SQLException {
        if (textDAO == null) {
            textDAO = new TextDAO(getConnectionSource(), Text.class);
        }
        return textDAO;
    }

    @Override
    public void close() {
        // The parent closes the connection first. Clearing every cached DAO afterwards means no
        // getter hands back one built on the closed connection; each is rebuilt on its next
        // request.
        super.close();

        tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptionsDao = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;
    }
}
