/*
 * Callback pair that reports either a KingsGetChatResp or an error message.
 */
package app.callback;

import com.prilelio.pack.games.utils.http.resp.KingsGetChatResp;

public interface ChatCallback {
    void onSuccess(KingsGetChatResp resp);
    void onError(String str);
}
