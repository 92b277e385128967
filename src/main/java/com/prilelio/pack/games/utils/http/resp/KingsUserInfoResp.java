package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsUserInfoResp implements Serializable {
    /**
     * Both parts stay null until set, so each needs its own null check before use.
     */
    private KingsUserInfoAfResp aF;
    private KingsUserInfoUfResp uF;

    public KingsUserInfoAfResp getaF() {
        return aF;
    }

    public KingsUserInfoUfResp getuF() {
        return uF;
    }

    public void setaF(KingsUserInfoAfResp aF) {
        this.aF = aF;
    }

    public void setuF(KingsUserInfoUfResp uF) {
        this.uF = uF;
    }
}
