/*
 * Stand-in for Mintegral's revenue reporting (an ad service, not rebuilt here): tracked revenue is
 * kept in memory.
 */
package com.mbridge.msdk.out.reveue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MBridgeRevenueManager {
    private static final List<MBridgeRevenueParamsEntityForMax> tracked = new ArrayList<>();

    public static synchronized void track(Context context, MBridgeRevenueParamsEntityForMax params) {
        tracked.add(params);
    }
}
