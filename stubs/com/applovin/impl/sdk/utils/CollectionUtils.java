/*
 * Stand-in for the AppLovin MAX SDK's collection helper (an ad service, not rebuilt here).
 */
package com.applovin.impl.sdk.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
