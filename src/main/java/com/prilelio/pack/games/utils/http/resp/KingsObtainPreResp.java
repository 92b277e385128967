package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;
import java.util.List;

public class KingsObtainPreResp implements Serializable {
    private KingsUserInfoUfResp uF;
    private List<KingsObtainPreChannelResp> wF;

    public KingsUserInfoUfResp getuF() {
        return uF;
    }

    /**
     * Returns the stored list reference, or null if setwF was never called, so an empty list and a
     * missing one must be told apart by the caller.
     */
    public List<KingsObtainPreChannelResp> getwF() {
        return wF;
    }

    public void setuF(KingsUserInfoUfResp uF) {
        this.uF = uF;
    }

    public void setwF(List<KingsObtainPreChannelResp> wF) {
        this.wF = wF;
    }
}
