/*
 * Opens the shared database helper and sets up the image loader with default settings once per
 * process, before any screen runs, and gives the helper back when the process is told to
 * terminate.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.app.Application;

import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the database helper and the image loader before any screen runs.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: HelperFactory.getHelper returns null until this call has run.
        HelperFactory.setHelper(getApplicationContext());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    public void onTerminate() {
        HelperFactory.releaseHelper();
        super.onTerminate();
    }
}
