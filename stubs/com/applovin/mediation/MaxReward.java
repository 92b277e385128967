/*
 * Stand-in for the AppLovin MAX SDK's reward type (an ad service, not rebuilt here). The app reads
 * nothing from it.
 */
package com.applovin.mediation;

public class MaxReward {
}
