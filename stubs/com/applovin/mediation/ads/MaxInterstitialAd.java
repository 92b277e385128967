/*
 * Stand-in for the AppLovin MAX SDK's interstitial ad (an ad service, not rebuilt here); the work
 * is in StandInFullscreenAd.
 */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxInterstitialAd extends StandInFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }
}
