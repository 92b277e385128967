package signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import zenleRel.AdType;

/**
 * A source of ad-request signals. Results reach the given callbacks, possibly later and on another
 * call stack.
 */
public interface SignalSource {
    void getSignal(Context context, AdType adType, ISignalCollectionListener signalCallbacks,
            SignalParams signalConfig);

    void getPlacementSignal(Context context, String placementId, AdType adType,
            ISignalCollectionListener signalCallbacks, SignalParams signalConfig);
}
