/*
 * Holds only aId and uId, both null until set, the same fields as KingsTransactionsReq.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsUserInfoReq implements Serializable {

    private String aId;
    private String uId;

    public String getaId() {
        return aId;
    }

    public String getuId() {
        return uId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
