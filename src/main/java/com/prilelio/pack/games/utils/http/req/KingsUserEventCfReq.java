/*
 * The vn, aId and uId triple that KingsUserEventReq and KingsAdEventReq both embed as their cF
 * part; each field stays null until set.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsUserEventCfReq implements Serializable {
    private String vn;
    private String aId;
    private String uId;

    public String getVn() {
        return vn;
    }

    public String getaId() {
        return aId;
    }

    public String getuId() {
        return uId;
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
