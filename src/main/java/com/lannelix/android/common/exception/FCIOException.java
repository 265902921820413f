/*
 * IOException base for these exceptions that keeps the cause in its own field rather than the
 * Throwable chain, and returns that field from getCause.
 */
package com.lannelix.android.common.exception;

import java.io.IOException;

public class FCIOException extends IOException {

    private Throwable cause;

    public FCIOException() {
        super();
    }

    public FCIOException(String detailMessage) {
        super(detailMessage);
    }

    public FCIOException(String detailMessage, Throwable throwable) {
        this(detailMessage);
        cause = throwable;
    }

    public FCIOException(Throwable throwable) {
        // The message is "cause =" followed by the cause's toString, so a null cause gives "cause
        // =null".
        this("cause =" + throwable);
        cause = throwable;
    }

    private static final long serialVersionUID = 6524805793687658590L;

    @Override
    public Throwable getCause() {
        return cause;
    }

}
