/*
 * Stand-in for the Adjust SDK's config (an attribution service, not rebuilt here).
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    private final String appToken;
    private final String environment;
    private boolean sendInBackground;
    private LogLevel logLevel;
    private OnAttributionChangedListener onAttributionChangedListener;

    /**
     * Unlike Adjust, which validates the token and the environment, this stub leaves both
     * unchecked and ignores the context.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }

    OnAttributionChangedListener getOnAttributionChangedListener() {
        return onAttributionChangedListener;
    }
}
