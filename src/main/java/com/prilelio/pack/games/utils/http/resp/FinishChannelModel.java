package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class FinishChannelModel implements Serializable {
    private int id;
    private String name;
    /**
     * Kept as a double, so a limit such as 10.5 keeps its fraction.
     */
    private double minLimit;
    private int resId;

    /**
     * With no no-argument constructor, every instance needs all four values up front, and a zero
     * or negative minLimit is stored as given.
     */
    public FinishChannelModel(int id, String name, double minLimit, int resId) {
        this.id = id;
        this.name = name;
        this.minLimit = minLimit;
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public double getMinLimit() {
        return minLimit;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinLimit(double minLimit) {
        this.minLimit = minLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
