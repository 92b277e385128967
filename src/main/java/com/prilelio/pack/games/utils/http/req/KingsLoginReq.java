/*
 * Holds 25 values, each set through its own setter. The long fields start at 0 and the string
 * fields at null, so an unset long cannot be told apart from an explicit 0. Accessors for the
 * first nineteen fields capitalize the field name, as in getAId and getSI, while those for adb,
 * cpu, ct, id, nt and os keep it lowercase, as in getadb.
 */
package com.prilelio.pack.games.utils.http.req;

import java.io.Serializable;

public class KingsLoginReq implements Serializable {

    /**
     * With Gson's default field naming, the JSON keys are these field names, so aId is written as
     * aId even though its accessors are getAId and setAId; bean-style tools that go by accessors
     * would see the property as AId.
     */
    private String aId;
    private String adId;
    private String br;
    private String ch;
    private String di;
    private String gid;
    /**
     * h, hi, root, sim, vc, wi, adb and id are all long, so they serialize as whole numbers, never
     * as true or false.
     */
    private long h;
    private long hi;
    private String lg;
    private String mo;
    private long root;
    private String sI;
    private long sim;
    private String uId;
    private String ua;
    private long vc;
    private String vn;
    private long wi;
    private String zone;
    /**
     * From adb on, accessor names keep the lowercase field name, so callers must use getadb,
     * setcpu and so on, not getAdb or setCpu.
     */
    private long adb;
    private String cpu;
    private String ct;
    private long id;
    private String nt;
    private String os;

    public String getAId() {
        return aId;
    }

    public String getAdId() {
        return adId;
    }

    public String getBr() {
        return br;
    }

    public String getCh() {
        return ch;
    }

    public String getDi() {
        return di;
    }

    public String getGid() {
        return gid;
    }

    public long getH() {
        return h;
    }

    public long getHi() {
        return hi;
    }

    public String getLg() {
        return lg;
    }

    public String getMo() {
        return mo;
    }

    public long getRoot() {
        return root;
    }

    public String getSI() {
        return sI;
    }

    public long getSim() {
        return sim;
    }

    public String getUId() {
        return uId;
    }

    public String getUa() {
        return ua;
    }

    public long getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    public long getWi() {
        return wi;
    }

    public String getZone() {
        return zone;
    }

    public long getadb() {
        return adb;
    }

    public String getcpu() {
        return cpu;
    }

    public String getct() {
        return ct;
    }

    public long getid() {
        return id;
    }

    public String getnt() {
        return nt;
    }

    public String getos() {
        return os;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setH(long h) {
        this.h = h;
    }

    public void setHi(long hi) {
        this.hi = hi;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }

    public void setMo(String mo) {
        this.mo = mo;
    }

    public void setRoot(long root) {
        this.root = root;
    }

    public void setSI(String sI) {
        this.sI = sI;
    }

    public void setSim(long sim) {
        this.sim = sim;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setVc(long vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setWi(long wi) {
        this.wi = wi;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setadb(long adb) {
        this.adb = adb;
    }

    public void setcpu(String cpu) {
        this.cpu = cpu;
    }

    public void setct(String ct) {
        this.ct = ct;
    }

    public void setid(long id) {
        this.id = id;
    }

    public void setnt(String nt) {
        this.nt = nt;
    }

    public void setos(String os) {
        this.os = os;
    }
}
