/*
 * Static holder for the single ORMLite DatabaseHelper: setHelper obtains it through
 * OpenHelperManager, getHelper hands it to the rest of the app, and releaseHelper returns it and
 * clears the field.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory;

import android.content.Context;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Holds the one DatabaseHelper of the app, set up by the Application at start.
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        // After release, getHelper returns null until setHelper runs again.
        databaseHelper = null;
    }
}
