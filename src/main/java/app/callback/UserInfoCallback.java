/*
 * Callback pair that reports either a KingsUserInfoResp or an error message.
 */
package app.callback;

import com.prilelio.pack.games.utils.http.resp.KingsUserInfoResp;

public interface UserInfoCallback {
    void onSuccess(KingsUserInfoResp resp);
    void onError(String str);
}
