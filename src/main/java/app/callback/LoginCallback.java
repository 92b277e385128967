/*
 * Callback pair that reports either a KingsLoginResp or an error message.
 */
package app.callback;

import com.prilelio.pack.games.utils.http.resp.KingsLoginResp;

public interface LoginCallback {
    void onSuccess(KingsLoginResp resp);
    void onError(String str);
}
