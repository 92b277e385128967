/*
 * Holds one withdrawal request, which WithdrawCache stores as JSON for each payment method and
 * reads back with Gson. With Gson's default naming, the field names are the keys in that saved
 * JSON, so renaming a field leaves it unfilled when older saved data is read.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsObtainReq implements Serializable {
    /**
     * WithdrawCache treats a null or empty AE as a request not yet loaded and falls back to the
     * saved JSON.
     */
    private String AE;
    private String aId;
    private String uId;
    private String Ac;      //账号
    private String AM;  //金额
    private String CF;
    private String AN;  //昵称
    private String pB;  //银行
    private String vn;
    /**
     * cId defaults to 0; WithdrawCache saves a request only when cId is 0 or more and clears it
     * for -1 or less. pp also defaults to 0.
     */
    private int cId;
    private int pp;

    public String getAE() {
        return AE;
    }

    public String getAM() {
        return AM;
    }

    public String getAN() {
        return AN;
    }

    public String getAc() {
        return Ac;
    }

    public String getCF() {
        return CF;
    }

    public int getPp() {
        return pp;
    }

    public String getVn() {
        return vn;
    }

    public String getaId() {
        return aId;
    }

    public int getcId() {
        return cId;
    }

    public String getpB() {
        return pB;
    }

    public String getuId() {
        return uId;
    }

    public void setAE(String AE) {
        this.AE = AE;
    }

    public void setAM(String AM) {
        this.AM = AM;
    }

    public void setAN(String AN) {
        this.AN = AN;
    }

    public void setAc(String Ac) {
        this.Ac = Ac;
    }

    public void setCF(String CF) {
        this.CF = CF;
    }

    public void setPp(int pp) {
        this.pp = pp;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public void setpB(String pB) {
        this.pB = pB;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
