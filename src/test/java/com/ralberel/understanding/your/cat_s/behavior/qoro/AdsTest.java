package com.ralberel.understanding.your.cat_s.behavior.qoro;

import android.view.View;

import com.ralberel.understanding.your.cat_s.behavior.qoro.activities.ScreenActivity;
import com.ralberel.understanding.your.cat_s.behavior.qoro.analytics.AnalyticsHelper;
import com.ralberel.understanding.your.cat_s.behavior.qoro.utils.DeviceUtils;
import com.inappertising.ads.core.model.AdParameters;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class AdsTest extends AppTest {

    @Test
    public void bannerLayoutIsHiddenOnceTheBannerFailsToLoad() throws Exception {
        importData();
        ScreenActivity activity = openScreen("cat_page");
        assertEquals(View.GONE, activity.findViewById(R.id.bannerLayout).getVisibility());
    }

    @Test
    public void analyticsParamsComeFromTheAdIds_theOverloadAddsThePlacement() {
        Map<String, String> params = AnalyticsHelper.constructParams(app());
        assertEquals(3, params.size());
        assertEquals(app().getString(R.string.aff_id), params.get("aff"));
        assertEquals(app().getString(R.string.user_id), params.get("pub"));
        assertEquals(app().getString(R.string.app_key), params.get("app"));

        AdParameters adParams = DeviceUtils.getAdParams(app());
        Map<String, String> withPlacement = AnalyticsHelper.constructParams(app(), adParams);
        assertEquals(4, withPlacement.size());
        assertEquals(adParams.getPlacementKey(), withPlacement.get("placement"));
        assertEquals(params.get("aff"), withPlacement.get("aff"));
    }
}
