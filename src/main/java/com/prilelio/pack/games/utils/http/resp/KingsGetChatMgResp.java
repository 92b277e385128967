package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsGetChatMgResp implements Serializable {
    /**
     * A long, so values past the int range, such as 3000000000, are kept without overflow.
     */
    private long id;
    private String msg;
    private int t;
    private String vn;
    private String aId;
    private String cD;
    private long cI;
    private String uD;
    private long uI;
    /**
     * uId is a String held apart from the long uI above; the two are set independently and never
     * compared here.
     */
    private String uId;

    public long getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getT() {
        return t;
    }

    public String getVn() {
        return vn;
    }

    public String getaId() {
        return aId;
    }

    public String getcD() {
        return cD;
    }

    public long getcI() {
        return cI;
    }

    public String getuD() {
        return uD;
    }

    public long getuI() {
        return uI;
    }

    public String getuId() {
        return uId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setcD(String cD) {
        this.cD = cD;
    }

    public void setcI(long cI) {
        this.cI = cI;
    }

    public void setuD(String uD) {
        this.uD = uD;
    }

    public void setuI(long uI) {
        this.uI = uI;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
