/*
 * Each instance owns one ConcurrentHashMap, exposed through the static getCache accessor so it can
 * be shared for concurrent reads and writes.
 */
package app.serial;

import java.util.concurrent.ConcurrentHashMap;

final class CacheHolder {
    private final ConcurrentHashMap cache = new ConcurrentHashMap();

    public CacheHolder() {
    }

    public static final ConcurrentHashMap getCache(CacheHolder registry) {
        return registry.cache;
    }
}
