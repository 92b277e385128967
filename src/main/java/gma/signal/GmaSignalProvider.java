/*
 * Supplies ad signals by generating a query string through the Google Mobile Ads QueryInfo API for
 * a given placement. getSignal without a placement reports an error straight away, while
 * getPlacementSignal maps the ad type, builds an empty AdRequest and starts generation.
 * SignalCallback receives the asynchronous result, and a SignalRequest built from the listener,
 * the stored AdConfig and the call's SignalParams carries it on.
 */
package gma.signal;

import zenleRel.AdType;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signal.AdConfig;
import signal.SignalParams;
import signal.SignalProviderBase;
import signal.SignalRequest;
import signal.SignalSource;

public class GmaSignalProvider extends SignalProviderBase implements SignalSource {

  private AdConfig adConfig;

  public GmaSignalProvider(@NonNull AdConfig adConfig) {
    this.adConfig = adConfig;
  }

  @Override
  public void getSignal(
      @NonNull Context context,
      AdType adType,
      @NonNull com.unity3d.scar.adapter.common.signals.ISignalCollectionListener signalCallbacks,
      SignalParams signalConfig) {
    // Always reports an error through reportSignalError and never starts a query.
    reportSignalError("GMA v2000 - SCAR signal retrieval without a placementId not relevant", signalCallbacks,
        signalConfig);
  }

  /**
   * Maps the three listed types directly. Any other enum value falls through and keeps the BANNER
   * default.
   */
  public AdFormat toAdFormat(AdType adType) {
    AdFormat result = AdFormat.BANNER;
    switch (adType) {
      case BANNER:
        result = AdFormat.BANNER;
        break;
      case INTERSTITIAL:
        result = AdFormat.INTERSTITIAL;
        break;
      case REWARDED:
        result = AdFormat.REWARDED;
        break;
    }
    return result;
  }

  @Override
  public void getPlacementSignal(
      @NonNull Context context,
      @NonNull String placementId,
      AdType adType,
      @NonNull com.unity3d.scar.adapter.common.signals.ISignalCollectionListener signalCallbacks,
      @Nullable SignalParams signalConfig) {

    AdRequest request = new AdRequest.Builder().build();

    // The placement id travels with the callback, so the success result can be matched to its
    // placement.
    final SignalCallback callback = new SignalCallback(placementId,
        new SignalRequest(signalCallbacks, this.adConfig, signalConfig));

    // Generation is asynchronous, and the outcome arrives later in SignalCallback.
    QueryInfo.generate(context, toAdFormat(adType), request, callback);
  }
}
