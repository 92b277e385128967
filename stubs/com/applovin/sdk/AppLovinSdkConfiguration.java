/*
 * Stand-in for the AppLovin MAX SDK's configuration handed to the init listener (an ad service,
 * not rebuilt here). The app reads nothing from it.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
