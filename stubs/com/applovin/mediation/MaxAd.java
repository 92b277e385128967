/*
 * Stand-in for the AppLovin MAX SDK's ad (an ad service, not rebuilt here). Its revenue comes
 * from the system property max.standin.revenue (USD per impression, default 0.002).
 */
package com.applovin.mediation;

public class MaxAd {
    private static final String NETWORK = "StandInNetwork";

    private final String adUnitId;
    private final double revenue;
    private volatile String placement;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.revenue = Double.parseDouble(System.getProperty("max.standin.revenue", "0.002"));
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    public String getNetworkName() {
        return NETWORK;
    }

    public String getNetworkPlacement() {
        return NETWORK + "/" + adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * The networks asked for this ad, in order; the stand-in asks only its own.
     */
    public String getWaterfall() {
        return "[" + NETWORK + "]";
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", network=" + NETWORK + ", revenue=" + revenue + "}";
    }
}
