/*
 * Carries the same vn, aId and uId strings as KingsGetChatReq, plus des; all four stay null until
 * set.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsSendChatReq implements Serializable {
    private String vn;
    private String aId;
    private String uId;
    private String des;

    public String getDes() {
        return des;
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

    public void setDes(String des) {
        this.des = des;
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
