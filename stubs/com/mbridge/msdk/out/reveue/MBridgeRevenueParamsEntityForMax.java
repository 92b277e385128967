/*
 * Stand-in for Mintegral's MAX revenue record (an ad service, not rebuilt here).
 */
package com.mbridge.msdk.out.reveue;

public class MBridgeRevenueParamsEntityForMax {
    private final String attributionPlatform;
    private final String attributionId;
    private String maxAdInfo;
    private String maxWaterfallInfo;
    private String revenuePrecision;
    private double revenue;

    public MBridgeRevenueParamsEntityForMax(String attributionPlatform, String attributionId) {
        this.attributionPlatform = attributionPlatform;
        this.attributionId = attributionId;
    }

    public void setMaxAdInfo(String maxAdInfo, String maxWaterfallInfo) {
        this.maxAdInfo = maxAdInfo;
        this.maxWaterfallInfo = maxWaterfallInfo;
    }

    public void setMaxRevenueInfo(String revenuePrecision, double revenue) {
        this.revenuePrecision = revenuePrecision;
        this.revenue = revenue;
    }
}
