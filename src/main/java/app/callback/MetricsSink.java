/*
 * Sink with start and close hooks that records an ecpm value against a bid string.
 */
package app.callback;

public interface MetricsSink {
    void start();

    void close();

    void record(String bid, double ecpm);
}
