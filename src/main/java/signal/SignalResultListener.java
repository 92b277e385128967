package signal;

/**
 * Receives the outcome of one signal query: the placement and its query string, or an error.
 */
public interface SignalResultListener {
    void onSuccess(String placementId, String query);

    void onFailure(String errorMessage);
}
