/*
 * Callback pair that reports either a KingsObtainPreResp or an error message.
 */
package app.callback;

import com.prilelio.pack.games.utils.http.resp.KingsObtainPreResp;

public interface ObtainPreCallback {
    void onSuccess(KingsObtainPreResp resp);
    void onError(String str);
}
