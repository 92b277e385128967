package signal;

import android.content.Context;

import com.unity3d.scar.adapter.common.ruakp_2;

import zenleRel.AdType;

/**
 * A source of ad-request signals. Results reach the given callbacks, possibly later and on another
 * call stack.
 */
public interface SignalSource {
    void getSignal(Context context, AdType adType, ruakp_2 signalCallbacks, SignalParams signalConfig);

    void getPlacementSignal(Context context, String placementId, AdType adType, ruakp_2 signalCallbacks,
            SignalParams signalConfig);
}
