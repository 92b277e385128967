/*
 * Stand-in for the AppLovin MAX SDK's rewarded ad (an ad service, not rebuilt here): one object
 * per ad unit id; the work is in StandInFullscreenAd.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context);
            instances.put(adUnitId, ad);
        }
        return ad;
    }
}
