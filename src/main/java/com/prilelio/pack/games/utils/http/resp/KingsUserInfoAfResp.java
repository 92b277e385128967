package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsUserInfoAfResp implements Serializable {
    /**
     * newCR and tU are doubles that read 0.0 when never set; cG, nBa and nCi read 0.
     */
    private double newCR;
    private int cG;
    private int nBa;
    private int nCi;
    private double tU;

    public double getNewCR() {
        return newCR;
    }

    public int getcG() {
        return cG;
    }

    public int getnBa() {
        return nBa;
    }

    public int getnCi() {
        return nCi;
    }

    public double gettU() {
        return tU;
    }

    public void setNewCR(double newCR) {
        this.newCR = newCR;
    }

    public void setcG(int cG) {
        this.cG = cG;
    }

    public void setnBa(int nBa) {
        this.nBa = nBa;
    }

    public void setnCi(int nCi) {
        this.nCi = nCi;
    }

    public void settU(double tU) {
        this.tU = tU;
    }
}
