/*
 * Stand-in for the Google Mobile Ads query API (an ad service, not served here). generate makes
 * the query string from the format and the request's id and hands it to the callback on the main
 * thread; without a context it fails.
 */
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.onFailure("Context is null");
            } else {
                callback.onSuccess(new QueryInfo("format=" + format.name() + ";request=" + request.getRequestId()));
            }
        });
    }
}
