package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsAddInResp implements Serializable {
    private int bA;
    private int cI;
    private double pR;
    /**
     * Null until setuF is called; getuF returns the stored reference itself, so changes made
     * through it show up in this object.
     */
    private KingsUserInfoUfResp uF;

    public int getbA() {
        return bA;
    }

    public int getcI() {
        return cI;
    }

    public double getpR() {
        return pR;
    }

    public KingsUserInfoUfResp getuF() {
        return uF;
    }

    public void setbA(int bA) {
        this.bA = bA;
    }

    public void setcI(int cI) {
        this.cI = cI;
    }

    public void setpR(double pR) {
        this.pR = pR;
    }

    public void setuF(KingsUserInfoUfResp uF) {
        this.uF = uF;
    }
}
