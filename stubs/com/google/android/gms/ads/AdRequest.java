/*
 * Stand-in for the Google Mobile Ads ad request (an ad service, not served here): each request
 * built gets an id of its own.
 */
package com.google.android.gms.ads;

import java.util.UUID;

public class AdRequest {
    private final String requestId = UUID.randomUUID().toString();

    private AdRequest() {
    }

    public String getRequestId() {
        return requestId;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
