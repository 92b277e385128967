/*
 * Stand-in for the AppLovin MAX SDK's settings (an ad service, not rebuilt here): holds the user id.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private volatile String userIdentifier;

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
