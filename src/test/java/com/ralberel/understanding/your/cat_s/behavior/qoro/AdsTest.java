/*
 * Robolectric tests of the ad side of the app: the banner container, the video-ad timer that logs
 * under the VideoAds tag, and the parameter maps AnalyticsHelper builds from the app's ad string
 * resources. The screen tests import the bundled data first, so ScreenActivity has a screen to
 * show.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.content.Intent;
import android.view.View;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.NavigationActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.ScreenActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.analytics.AnalyticsHelper;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.DeviceUtils;
import com.inappertising.ads.core.model.AdParameters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class AdsTest extends AppTest {

    @Test
    public void bannerLayoutIsHiddenOnceTheBannerFailsToLoad() throws Exception {
        importData();
        ScreenActivity activity = openScreen("cat_page");
        // The test expects the banner load to fail here, leaving the layout GONE after setup.
        assertEquals(View.GONE, activity.findViewById(R.id.bannerLayout).getVisibility());
    }

    @Test
    public void videoAdTimerRunsOnceAfterAPause_andNotAtAllForAMenuThatFinishedAtOnce() throws Exception {
        importData();
        Intent intent = new Intent(app(), ScreenActivity.class).putExtra("id_screen", "cat_page");
        ActivityController<ScreenActivity> screen = Robolectric.buildActivity(ScreenActivity.class, intent).setup();
        // The test expects one pause and resume to lead to exactly one VideoAds log once 180
        // simulated seconds have passed.
        screen.pause().resume();
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("VideoAds").size());
        screen.pause().stop().destroy();

        // Disabling every navigation row makes NavigationActivity finish in onCreate. The count
        // staying at 1 afterwards shows that this path starts no timer.
        helper().getNavigationDao().updateBuilder().updateColumnValue("enabled", false).update();
        // A menu that finishes in onCreate goes straight to onDestroy.
        Robolectric.buildActivity(NavigationActivity.class).create().destroy();
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("VideoAds").size());
    }

    @Test
    public void analyticsParamsComeFromTheAdIds_theOverloadAddsThePlacement() {
        Map<String, String> params = AnalyticsHelper.constructParams(app());
        // Three keys only: aff, pub and app, each copied from its string resource.
        assertEquals(3, params.size());
        assertEquals(app().getString(R.string.aff_id), params.get("aff"));
        assertEquals(app().getString(R.string.user_id), params.get("pub"));
        assertEquals(app().getString(R.string.app_key), params.get("app"));

        AdParameters adParams = DeviceUtils.getAdParams(app());
        // The overload adds a placement entry taken from the AdParameters, giving 4 keys, and
        // keeps the same aff value.
        Map<String, String> withPlacement = AnalyticsHelper.constructParams(app(), adParams);
        assertEquals(4, withPlacement.size());
        assertEquals(adParams.getPlacementKey(), withPlacement.get("placement"));
        assertEquals(params.get("aff"), withPlacement.get("aff"));
    }
}
