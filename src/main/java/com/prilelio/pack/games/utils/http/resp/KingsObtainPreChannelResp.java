package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsObtainPreChannelResp implements Serializable {
    private String ic;
    private int id;
    /**
     * A double with no range check, so a limit of 0 or below is stored unchanged.
     */
    private double limit;
    private String na;
    private String te;
    /**
     * cId is an int separate from id; both default to 0, and nothing here requires them to differ
     * or match.
     */
    private int cId;

    public String getIc() {
        return ic;
    }

    public int getId() {
        return id;
    }

    public double getLimit() {
        return limit;
    }

    public String getNa() {
        return na;
    }

    public String getTe() {
        return te;
    }

    public int getcId() {
        return cId;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public void setTe(String te) {
        this.te = te;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }
}
