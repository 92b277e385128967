package signal;

import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

/**
 * Shared error path of the signal providers.
 */
public abstract class SignalProviderBase {

    /**
     * Tells the caller that no signal was collected; signalConfig is not read.
     */
    public void reportSignalError(String errorMessage, ISignalCollectionListener signalCallbacks,
            SignalParams signalConfig) {
        signalCallbacks.onSignalsCollectionFailed(errorMessage);
    }
}
