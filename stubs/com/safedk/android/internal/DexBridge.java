/*
 * Stand-in for SafeDK's start-up hook (an ad-monitoring service, not rebuilt here): there is no
 * monitoring to start, so it does nothing.
 */
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
