/*
 * Holds two nested parts, a KingsUserEventCfReq and a KingsUserEventEaReq, both null until set.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsAdEventReq implements Serializable {
    private KingsUserEventCfReq cF;
    private KingsUserEventEaReq eA;

    public KingsUserEventCfReq getcF() {
        return cF;
    }

    public KingsUserEventEaReq geteA() {
        return eA;
    }

    public void setcF(KingsUserEventCfReq cF) {
        this.cF = cF;
    }

    public void seteA(KingsUserEventEaReq eA) {
        this.eA = eA;
    }
}
