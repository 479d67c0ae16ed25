/*
 * Builds ad-request parameters from string resources. The placement name is the simple class name
 * of the Context passed in, so an Activity gives its own name and the application context gives
 * the Application's.
 */
package com.ralberel.understanding.your.cat_s.behavior.qoro.utils;

import android.content.Context;

import com.ralberel.understanding.your.cat_s.behavior.qoro.R;
import com.inappertising.ads.core.model.AdParameters;

public class DeviceUtils {

    /**
     * The ad account's ids from the strings, placed under the asking screen's class name.
     */
    public static AdParameters getAdParams(Context context) {
        return new AdParameters(context.getString(R.string.aff_id), context.getString(R.string.user_id),
                context.getString(R.string.app_key), context.getClass().getSimpleName());
    }
}
