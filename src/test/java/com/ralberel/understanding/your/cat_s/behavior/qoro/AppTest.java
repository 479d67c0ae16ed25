/*
 * Base for the app's Robolectric tests, giving static access to the Application, the shared
 * DatabaseHelper, the bundled-data import and helpers that start activities. startApp and
 * waitForStartedActivity are how tests get past MainActivity's splash: they poll the shadow
 * activity for its next started intent while letting the main looper run.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.MainActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.ScreenActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.DatabaseHelper;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.JSONtoDB;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the database, the first run and opening a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static DatabaseHelper helper() {
        return HelperFactory.getHelper();
    }

    /**
     * Imports the bundled data as MainActivity's first run does.
     */
    protected static void importData() throws Exception {
        new JSONtoDB(app()).convert();
    }

    /**
     * Starts MainActivity and returns the intent that it starts once the splash has passed.
     */
    protected static Intent startApp() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return waitForStartedActivity(main, 100);
    }

    /**
     * Checks once, then up to tenthsOfSeconds more times at 100 ms intervals; with 100 that is
     * about 10 s. Returns null when nothing was started in time.
     */
    protected static Intent waitForStartedActivity(Activity activity, int tenthsOfSeconds) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; next == null && i < tenthsOfSeconds; i++) {
            // The real sleep gives other threads time to run, and idling the main looper then runs
            // whatever they or due timers posted.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    protected static ScreenActivity openScreen(String id) {
        Intent intent = new Intent(app(), ScreenActivity.class).putExtra("id_screen", id);
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        // Runs the tasks the activity posted during setup, so the screen's content is in place
        // when the test looks.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
