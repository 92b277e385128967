/*
 * Callback pair that reports either a KingsObtainResp or an error message.
 */
package app.callback;

import com.prilelio.pack.games.utils.http.resp.KingsObtainResp;

public interface ObtainCallback {
    void onSuccess(KingsObtainResp resp);
    void onError(String str);
}
