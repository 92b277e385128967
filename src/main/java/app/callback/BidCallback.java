/*
 * Callback pair that reports either a KingsBidResp or an error message.
 */
package app.callback;

import com.prilelio.pack.games.utils.http.resp.KingsBidResp;

public interface BidCallback {
    void onSuccess(KingsBidResp resp);

    void onError(String msg);
}
