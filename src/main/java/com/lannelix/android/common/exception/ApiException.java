/*
 * Checked IOException subtype for API failures. Its four constructors pass the message and cause
 * straight to FCIOException, which keeps the cause itself.
 */
package com.lannelix.android.common.exception;

public class ApiException extends FCIOException {

    public ApiException() {
        super();
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    private static final long serialVersionUID = -3916949283237745775L;
}
