/*
 * Holds three strings, en, et and pg, that KingsUserEventReq embeds as its eF part; all stay null
 * until set.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsUserEventEfReq implements Serializable {

    private String en;
    private String et;
    private String pg;

    public String getEn() {
        return en;
    }

    public String getEt() {
        return et;
    }

    public String getPg() {
        return pg;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }
}
