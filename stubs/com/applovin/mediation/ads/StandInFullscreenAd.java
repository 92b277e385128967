/*
 * Stand-in for the AppLovin MAX SDK's full-screen ads (an ad service, not rebuilt here), shared
 * by MaxInterstitialAd and MaxRewardedAd. Once the SDK is initialized loadAd fills at once, unless
 * the system property max.standin.noFill is true; showAd shows a plain full-screen dialog, pays,
 * and hides it. Every listener call is posted to the main thread, in that order, to the listeners
 * set when the load or show was asked for.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class StandInFullscreenAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Context context;
    private volatile MaxAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;

    StandInFullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        MaxAdListener listener = this.listener;
        mainHandler.post(() -> {
            if (!AppLovinSdk.getInstance(context).isInitialized()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5601, "SDK not initialized"));
            } else if (Boolean.getBoolean("max.standin.noFill")) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            } else {
                loadedAd = new MaxAd(adUnitId);
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    /**
     * The listeners set when the show starts get all of its calls, even if others are set
     * meanwhile.
     */
    public void showAd(String placement, String customData, Activity activity) {
        MaxAdListener listener = this.listener;
        MaxAdRevenueListener revenueListener = this.revenueListener;
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            mainHandler.post(() -> listener.onAdDisplayFailed(null, new MaxError(-24, "Ad not ready")));
            return;
        }
        ad.setPlacement(placement);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Ad " + adUnitId);
        view.setTextColor(Color.WHITE);
        dialog.setContentView(view);
        mainHandler.post(() -> {
            dialog.show();
            listener.onAdDisplayed(ad);
        });
        mainHandler.post(() -> {
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        mainHandler.post(() -> {
            dialog.dismiss();
            listener.onAdHidden(ad);
        });
    }
}
