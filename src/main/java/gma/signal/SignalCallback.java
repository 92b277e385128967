/*
 * Adapts the QueryInfo generation callback to a SignalResultListener, tagging success with the
 * placement id.
 */
package gma.signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signal.SignalResultListener;

public class SignalCallback extends QueryInfoGenerationCallback {

  private String placementId;
  private SignalResultListener listener;

  public SignalCallback(String placementId, SignalResultListener signalResultCallback) {
    this.placementId = placementId;
    this.listener = signalResultCallback;
  }

  @Override
  public void onSuccess(QueryInfo queryInfo) {
    // Passes on only the query string, not the whole QueryInfo object.
    listener.onSuccess(placementId, queryInfo.getQuery());
  }

  @Override
  public void onFailure(String errorMessage) {
    // Failures carry just the message, with no placement id.
    listener.onFailure(errorMessage);
  }
}
