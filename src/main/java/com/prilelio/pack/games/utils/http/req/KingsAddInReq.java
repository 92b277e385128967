/*
 * Holds four strings and one double; em defaults to 0.0 and the strings to null until set. em is a
 * double here but a String in KingsUserEventEaReq, so JSON built from field names writes one as a
 * number and the other as quoted text.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsAddInReq implements Serializable {
    private String bad;
    private double em;
    private String vn;
    private String aId;
    private String uId;

    public String getBad() {
        return bad;
    }

    public double getEm() {
        return em;
    }

    public String getVn() {
        return vn;
    }

    public String getaId() {
        return aId;
    }

    public String getuId() {
        return uId;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public void setEm(double em) {
        this.em = em;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
