/*
 * Stand-in for the com.inappertising.ads SDK, which no registry serves: only the members that the
 * app calls. It holds the ad account's ids and the placement that the app reports.
 */
package com.inappertising.ads.core.model;

public class AdParameters {

    private final String affId;
    private final String userId;
    private final String appKey;
    private final String placementKey;

    public AdParameters(String affId, String userId, String appKey, String placementKey) {
        this.affId = affId;
        this.userId = userId;
        this.appKey = appKey;
        this.placementKey = placementKey;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    @Override
    public String toString() {
        return "aff=" + affId + " pub=" + userId + " app=" + appKey + " placement=" + placementKey;
    }
}
