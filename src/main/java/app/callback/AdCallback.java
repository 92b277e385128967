package app.callback;

import com.prilelio.pack.games.utils.http.resp.AdInfo;

public interface AdCallback {
    /**
     * There is no error method. Reward is a boxed Boolean, so it may be null.
     */
    void onSuccess(Object result);
    void onReward(AdInfo resp, Boolean reward);
}
