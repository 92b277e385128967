package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;
import java.util.List;

public class KingsGetChatResp implements Serializable {
    private List<KingsGetChatMgResp> mg;
    private KingsUserInfoUfResp uF;

    /**
     * Returns the stored list itself, or null if it was never set; callers that change the
     * returned list change this object's list.
     */
    public List<KingsGetChatMgResp> getMg() {
        return mg;
    }

    public KingsUserInfoUfResp getuF() {
        return uF;
    }

    public void setMg(List<KingsGetChatMgResp> mg) {
        this.mg = mg;
    }

    public void setuF(KingsUserInfoUfResp uF) {
        this.uF = uF;
    }
}
