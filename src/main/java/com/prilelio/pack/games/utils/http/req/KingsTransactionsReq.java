/*
 * Holds only the aId and uId strings, both null until set; KingsUserInfoReq has the same two
 * fields.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsTransactionsReq implements Serializable {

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
