/*
 * DecodeResponseException for JSON decoding failures. The constructors only forward the message
 * and cause, so handlers for any of its supertypes catch it.
 */
package com.lannelix.android.common.exception;

public class JsonException extends DecodeResponseException {
    public JsonException() {
        super();
    }

    public JsonException(String detailMessage) {
        super(detailMessage);
    }

    public JsonException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public JsonException(Throwable throwable) {
        super(throwable);
    }

    private static final long serialVersionUID = -6550266490155489403L;
}
