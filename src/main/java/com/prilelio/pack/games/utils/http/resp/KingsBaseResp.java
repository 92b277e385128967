package com.prilelio.pack.games.utils.http.resp;

import java.io.Serializable;

/**
 * Envelope of every server answer. data holds the encrypted payload and is read only when code is
 * 200; message explains any other code.
 */
public class KingsBaseResp implements Serializable {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }
}
