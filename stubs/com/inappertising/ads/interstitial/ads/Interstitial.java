/*
 * Stand-in for the com.inappertising.ads SDK's interstitial, which no registry serves. With no ad
 * service here there is nothing to show: showAd only logs.
 */
package com.inappertising.ads.interstitial.ads;

import android.content.Context;
import android.util.Log;

import com.inappertising.ads.core.model.AdParameters;

public class Interstitial {

    private final AdParameters params;

    public Interstitial(Context context, AdParameters params) {
        this.params = params;
    }

    public void showAd() {
        Log.i("Interstitial", "no ad service: " + params);
    }
}
