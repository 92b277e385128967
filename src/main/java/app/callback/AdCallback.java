package app.callback;

import com.prilelio.pack.games.utils.http.resp.AdInfo;

public interface AdCallback {
    /**
     * There is no error method. adShowResult is a boxed Boolean, so it may be null.
     */
    void onSuccess(Object result);
    void onReward(AdInfo adInfo, Boolean adShowResult);
}
