/*
 * A static trackEvent call whose empty body makes every call return without effect.
 */
package evveria;

public abstract class EventTracker {

    public static void trackEvent(String event) {

    }
}
