/*
 * ApiException for responses that could not be decoded. Each constructor forwards to ApiException,
 * so handlers for ApiException or IOException also catch it.
 */
package com.lannelix.android.common.exception;

public class DecodeResponseException extends ApiException {

    public DecodeResponseException() {
        super();
    }

    public DecodeResponseException(String detailMessage) {
        super(detailMessage);
    }

    public DecodeResponseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DecodeResponseException(Throwable throwable) {
        super(throwable);
    }

    private static final long serialVersionUID = 3342398023064526738L;
}
