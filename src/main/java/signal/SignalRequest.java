package signal;

import com.google.gson.JsonObject;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import json.JsonCodec;

/**
 * One caller's request for a signal. A success reaches the caller's callbacks as a JSON object
 * that maps the placement id to its query string; a failure passes its message on.
 */
public class SignalRequest implements SignalResultListener {
    private final ISignalCollectionListener signalCallbacks;

    /**
     * adConfig and signalConfig are accepted for the provider's call but not read.
     */
    public SignalRequest(ISignalCollectionListener signalCallbacks, AdConfig adConfig, SignalParams signalConfig) {
        this.signalCallbacks = signalCallbacks;
    }

    @Override
    public void onSuccess(String placementId, String query) {
        JsonObject signals = new JsonObject();
        signals.addProperty(placementId, query);
        signalCallbacks.onSignalsCollected(JsonCodec.getGson().toJson(signals));
    }

    @Override
    public void onFailure(String errorMessage) {
        signalCallbacks.onSignalsCollectionFailed(errorMessage);
    }
}
