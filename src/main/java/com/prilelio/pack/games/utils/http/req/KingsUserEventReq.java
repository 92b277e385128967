/*
 * Pairs the shared cF part with an eF part; KingsAdEventReq has the same shape but carries an eA
 * part instead.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsUserEventReq implements Serializable {
    private KingsUserEventCfReq cF;
    private KingsUserEventEfReq eF;

    public KingsUserEventCfReq getcF() {
        return cF;
    }

    public KingsUserEventEfReq geteF() {
        return eF;
    }

    public void setcF(KingsUserEventCfReq cF) {
        this.cF = cF;
    }

    public void seteF(KingsUserEventEfReq eF) {
        this.eF = eF;
    }
}
