/*
 * Stand-in for the com.inappertising.ads SDK's video ads, which no registry serves. With no ad
 * service here show() reports a failed load to the listener.
 */
package com.inappertising.ads.video.ads;

import android.app.Activity;
import android.util.Log;

import com.inappertising.ads.core.model.AdParameters;

public class VideoAds {

    public interface VideoListener {
        void onAdLoaded(VideoAds videoAds);

        void onAdLoadFailed(VideoAds videoAds);

        void onAdReady(VideoAds videoAds);

        void onAdReadyFailed(VideoAds videoAds);
    }

    private static final VideoAds instance = new VideoAds();
    private AdParameters params;
    private VideoListener listener;

    public static VideoAds get() {
        return instance;
    }

    public void onStart(AdParameters params, Activity activity) {
        this.params = params;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        Log.i("VideoAds", "no ad service: " + params);
        if (listener != null) {
            listener.onAdLoadFailed(this);
        }
    }
}
