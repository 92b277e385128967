package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsBidResp implements Serializable {
    /**
     * Null until setBad runs; this is the only state held.
     */
    private String bad;

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }
}
