/*
 * Stand-in for the Google Mobile Ads ad formats (an ad service, not served here); only the formats
 * the app names.
 */
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
