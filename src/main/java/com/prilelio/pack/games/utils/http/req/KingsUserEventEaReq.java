/*
 * Holds thirteen string fields and is embedded by KingsAdEventReq as its eA part; each field has a
 * getter and setter and stays null until set.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsUserEventEaReq implements Serializable {

    private String adT;
    private String bad;
    private String ci;
    private String cm;
    private String cr;
    private String ee;
    private String eem;
    /**
     * em is a String here but a double in KingsAddInReq, so moving a value between the two needs
     * an explicit conversion.
     */
    private String em;
    private String mc;
    private String mp;
    /**
     * nt is also a String in KingsLoginReq, where its accessors are getnt and setnt rather than
     * getNt and setNt.
     */
    private String nt;
    private String pf;
    /**
     * Its accessors keep the lowercase first letter, getaG and setaG, unlike getAdT for adT.
     */
    private String aG;

    public String getAdT() {
        return adT;
    }

    public String getBad() {
        return bad;
    }

    public String getCi() {
        return ci;
    }

    public String getCm() {
        return cm;
    }

    public String getCr() {
        return cr;
    }

    public String getEe() {
        return ee;
    }

    public String getEem() {
        return eem;
    }

    public String getEm() {
        return em;
    }

    public String getMc() {
        return mc;
    }

    public String getMp() {
        return mp;
    }

    public String getNt() {
        return nt;
    }

    public String getPf() {
        return pf;
    }

    public String getaG() {
        return aG;
    }

    public void setAdT(String adT) {
        this.adT = adT;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setEe(String ee) {
        this.ee = ee;
    }

    public void setEem(String eem) {
        this.eem = eem;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setaG(String aG) {
        this.aG = aG;
    }
}
