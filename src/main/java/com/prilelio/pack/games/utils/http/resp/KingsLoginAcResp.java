package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

public class KingsLoginAcResp implements Serializable{
    private double iu;
    private double cm;

    public double getIu() {
        return iu;
    }

    /**
     * The pair is named getcm and setcm, so calling code must use this lowercase form.
     */
    public double getcm() {
        return cm;
    }

    public void setIu(double iu) {
        this.iu = iu;
    }

    public void setcm(double cm) {
        this.cm = cm;
    }
}
