/*
 * Holds three values about an ad (a type string, a bid string and a long insertTS), each read and
 * written through a plain getter and setter with no checks.
 */
package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class AdInfo implements Serializable {
    private String adType;
    private String bid;
    /**
     * Stays 0 until setInsertTS is called, since a primitive long has no null state.
     */
    private long insertTS;

    public String getAdType() {
        return adType;
    }

    public String getBid() {
        return bid;
    }

    public long getInsertTS() {
        return insertTS;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setInsertTS(long insertTS) {
        this.insertTS = insertTS;
    }
}
