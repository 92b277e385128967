/*
 * Callback pair that reports either a KingsAddInResp or an error message.
 */
package app.callback;

import com.prilelio.pack.games.utils.http.resp.KingsAddInResp;

public interface AddInCallback {
    void onSuccess(KingsAddInResp resp);
    void onError(String str);
}
