/*
 * Stand-in for the Adjust SDK (an attribution service, not rebuilt here). onCreate takes the
 * config, gives this install an adid and reports its attribution to the config's listener on the
 * main thread; ad revenue is kept in memory. The attribution comes from the system properties
 * adjust.standin.network (default Organic), adjust.standin.campaign and adjust.standin.adgroup.
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {
    private static final List<AdjustAdRevenue> trackedRevenue = new ArrayList<>();
    private static volatile String adid;
    private static volatile boolean resumed;

    public static void onCreate(AdjustConfig config) {
        adid = UUID.randomUUID().toString().replace("-", "");
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = System.getProperty("adjust.standin.network", "Organic");
        attribution.campaign = System.getProperty("adjust.standin.campaign", "");
        attribution.adgroup = System.getProperty("adjust.standin.adgroup", "");
        OnAttributionChangedListener listener = config.getOnAttributionChangedListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(attribution));
        }
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedRevenue.add(adRevenue);
    }

    /**
     * Null until onCreate has run.
     */
    public static String getAdid() {
        return adid;
    }
}
