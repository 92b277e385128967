/*
 * Stand-in for the calling ad SDK's signal callbacks (that SDK is not here). signals is a JSON
 * object mapping each placement id to its query string.
 */
package com.unity3d.scar.adapter.common.signals;

public interface ISignalCollectionListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String errorMessage);
}
