package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsTransactionsResp implements Serializable {
    private String AE;
    private String AM;
    private String AN;
    private String Ac;
    private String CF;
    private String cr;
    /**
     * date is kept as a raw String, and no parsing or format check happens here.
     */
    private String date;
    private long id;
    /**
     * A double, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004, which matters
     * wherever amounts are summed or compared.
     */
    private double money;
    private String pB;
    private String pM;
    private String rM;
    private int sT;
    private String sy;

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

    /**
     * getCr reads the lowercase field cr, while getCF reads CF, so getter capitalisation does not
     * always match the field's.
     */
    public String getCr() {
        return cr;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public String getSy() {
        return sy;
    }

    public String getpB() {
        return pB;
    }

    public String getpM() {
        return pM;
    }

    public String getrM() {
        return rM;
    }

    public int getsT() {
        return sT;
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

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public void setpB(String pB) {
        this.pB = pB;
    }

    public void setpM(String pM) {
        this.pM = pM;
    }

    public void setrM(String rM) {
        this.rM = rM;
    }

    public void setsT(int sT) {
        this.sT = sT;
    }
}
