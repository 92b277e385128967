package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsUserInfoUfResp implements Serializable {
    private double ba;
    private int baI;
    private int ci;
    private String cr;
    private String ct;
    private int is;
    private int le;
    private boolean newC;
    private double ra;
    private String sy;
    private double eB;
    private int lD;
    private String nM;
    private int rS;
    /**
     * rT is a long, so values past 2147483647 fit without overflow.
     */
    private long rT;

    public double getBa() {
        return ba;
    }

    public int getBaI() {
        return baI;
    }

    public int getCi() {
        return ci;
    }

    public String getCr() {
        return cr;
    }

    public String getCt() {
        return ct;
    }

    public int getIs() {
        return is;
    }

    public int getLe() {
        return le;
    }

    /**
     * Returns a Boolean boxed from the primitive field, so the result is never null. setNewC takes
     * a primitive boolean, so passing it a null Boolean throws a NullPointerException on unboxing.
     */
    public Boolean getNewC() {
        return newC;
    }

    public double getRa() {
        return ra;
    }

    public String getSy() {
        return sy;
    }

    public double geteB() {
        return eB;
    }

    public int getlD() {
        return lD;
    }

    public String getnM() {
        return nM;
    }

    public int getrS() {
        return rS;
    }

    public long getrT() {
        return rT;
    }

    public void setBa(double ba) {
        this.ba = ba;
    }

    public void setBaI(int baI) {
        this.baI = baI;
    }

    public void setCi(int ci) {
        this.ci = ci;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public void setLe(int le) {
        this.le = le;
    }

    public void setNewC(boolean newC) {
        this.newC = newC;
    }

    public void setRa(double ra) {
        this.ra = ra;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public void seteB(double eB) {
        this.eB = eB;
    }

    public void setlD(int lD) {
        this.lD = lD;
    }

    public void setnM(String nM) {
        this.nM = nM;
    }

    public void setrS(int rS) {
        this.rS = rS;
    }

    public void setrT(long rT) {
        this.rT = rT;
    }
}
