/*
 * ApiException that carries an HTTP status code and, optionally, the Volley NetworkResponse, with
 * a helper that decodes the response body as text.
 */
package com.lannelix.android.common.exception;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class HttpStatusException extends ApiException {

    private final int statusCode;
    private final NetworkResponse response;

    public HttpStatusException(int statusCode) {
        this(statusCode, null);
    }

    public HttpStatusException(int statusCode, NetworkResponse response) {
        // The message reads, for example, "statusCode=404" for a 404 response.
        super("statusCode=" + statusCode);
        this.statusCode = statusCode;
        this.response = response;
    }

    public NetworkResponse getResponse() {
        return response;
    }

    /**
     * Returns "" when there is no response, and decodes with the platform default charset when
     * there are no headers. Otherwise it uses the charset HttpHeaderParser takes from the headers,
     * and falls back to the default if that charset is unsupported.
     */
    public String getResponseString() {
        if (response == null) {
            return "";
        }
        if (response.headers == null) {
            return new String(response.data);
        }
        try {
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    private static final long serialVersionUID = -4539924874408411300L;
}
