/*
 * Builds the map of ids attached to analytics events from string resources: aff, pub and app. The
 * overload that takes ad parameters also adds a placement key.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.analytics;

import android.content.Context;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.inappertising.ads.core.model.AdParameters;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        // Starts from the base map, so placement is added on top of the three ids.
        Map<String, String> result = constructParams(context);
        result.put("placement", adParams.getPlacementKey());
        return result;
    }

    public static Map<String, String> constructParams(Context context) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put("aff", context.getString(R.string.aff_id));
        result.put("pub", context.getString(R.string.user_id));
        result.put("app", context.getString(R.string.app_key));
        return result;
    }
}
