/*
 * Volley error that holds a numeric status code and a message, both set only in the constructor
 * and read back through plain getters.
 */
package com.lannelix.kaozhengbao.exception;

import com.android.volley.error.VolleyError;

public class HeaderCodeError extends VolleyError {
    private static final long serialVersionUID = 4801441098482732013L;

    public HeaderCodeError(int statusCode, String msg) {
        this.statusCode = statusCode;
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    private int statusCode;
    private String msg;

}
