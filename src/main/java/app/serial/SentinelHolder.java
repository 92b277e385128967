/*
 * Hands out one shared Object created at class load; its identity can act as a unique marker
 * value.
 */
package app.serial;

public abstract class SentinelHolder {
    private static final Object sentinel = new Object();

    public static final Object getSentinel() {
        return sentinel;
    }
}
