/*
 * Stands for: Umeng social SDK, com.umeng.socialize.exception.SocializeException (a sign-in
 * service, not rebuilt). Plain stand-in written from the app's callers.
 */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    private static final long serialVersionUID = 1L;

    public SocializeException(String message) {
        super(message);
    }
}
