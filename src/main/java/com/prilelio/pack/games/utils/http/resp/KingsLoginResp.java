package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsLoginResp implements Serializable {
    private String rD;
    private long rT;
    private String uId;
    /**
     * Null until setac runs, so a call such as getac().getIu() before then throws a
     * NullPointerException.
     */
    private KingsLoginAcResp ac;

    public String getRD() {
        return rD;
    }

    public long getRT() {
        return rT;
    }

    public String getUId() {
        return uId;
    }

    public KingsLoginAcResp getac() {
        return ac;
    }

    public void setRD(String rD) {
        this.rD = rD;
    }

    public void setRT(long rT) {
        this.rT = rT;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setac(KingsLoginAcResp ac) {
        this.ac = ac;
    }


}
