/*
 * Runs once per install a JSON-to-database import, guarded by an "isFirstRun" preference flag, and
 * sends a DOWNLOAD analytics event at the same time. It then reads the first GlobalOptions row. If
 * that row names a splash drawable, the drawable is shown for three seconds before moving on to
 * NavigationActivity. With no row, a query error or an unresolvable drawable name, the app goes
 * straight to NavigationActivity. Back presses are ignored, and onDestroy cancels a pending splash
 * timer.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.ralberel.understanding.your.cat_s.behavior.qoro.analytics.AnalyticsHelper;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.factory.HelperFactory;
import com.ralberel.understanding.your.cat_s.behavior.qoro.db.tables.options.GlobalOptions;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.JSONtoDB;
import com.inappertising.ads.analytics.EventTracker;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

    /**
     * Delay in milliseconds before the splash gives way to the navigation screen.
     */
    private static final int SPLASH_TIMEOUT = 3000;
    /**
     * Set only when at least one options row exists, and showSplash reads it, so showSplash must
     * run after that assignment.
     */
    private GlobalOptions globalOptions = null;
    private SharedPreferences settings;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);

        JSONtoDB converter = new JSONtoDB(this);

        // The default of true makes a missing key count as a first run.
        if (settings.getBoolean("isFirstRun", true)) {
            try {
                converter.convert();
            }catch (Exception e){
                // An import failure is only logged, and the flag below is still cleared, so the
                // import is not tried again on later launches.
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirstRun", false);
            editor.commit();
            // Lives inside the first-run branch, so the event is sent only once, together with
            // clearing the flag.
            EventTracker.getInstance(this).sendEvent(EventTracker.Event.DOWNLOAD, AnalyticsHelper.constructParams(this));
        }


        try {
            // Only the first row is used, and any other rows are ignored.
            List<GlobalOptions> optionsList = HelperFactory.getHelper().getGlobalOptionsDao().getAllGlobalOptions();
            if(optionsList.size() == 0){
                openNavigationActivity();
            }else{
                globalOptions = optionsList.get(0);
                showSplash();
            }
        }catch (Exception ex){
            // Any failure while reading the options skips the splash entirely.
            openNavigationActivity();
            ex.printStackTrace();
        }
    }

    /**
     * The empty body swallows the back press, so the user cannot leave the splash early.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Called on the UI thread and also from the Timer thread. finish removes this screen, so
     * pressing back in the navigation screen does not return here.
     */
    private void openNavigationActivity() {
        Intent intent = new Intent(MainActivity.this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }

    private void showSplash() {
        int drawableResourceId = this.getResources().getIdentifier(globalOptions.getSplash(), "drawable", this.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, which sends the user straight on
        // without a splash.
        if(drawableResourceId > 0) {
            ((ImageView) findViewById(R.id.splash)).setImageResource(drawableResourceId);

            // The Timer runs its task on its own thread after SPLASH_TIMEOUT (3000 ms) and then
            // leaves this screen, unless onDestroy cancels it first.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    openNavigationActivity();
                }
            }, SPLASH_TIMEOUT);
        }else{
            openNavigationActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventTracker.getInstance(this).activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when the splash path was never taken.
        if (timer != null) {
            timer.cancel();
        }
    }
}
