package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsObtainResp implements Serializable {
    /**
     * Null until setoNo runs; this is the class's only state.
     */
    private String oNo;

    public String getoNo() {
        return oNo;
    }

    public void setoNo(String oNo) {
        this.oNo = oNo;
    }
}
