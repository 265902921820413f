/*
 * Runnable that, when run, passes its stored event name and time to the request's mEventLog
 * through a, then passes its own toString().
 */
package com.android.volley;

class c implements Runnable {
    final Request c;
    final String a;
    final long b;

    c(Request request, String eventName, long time) {
        this.c = request;
        this.a = eventName;
        this.b = time;
    }

    @Override
    public void run() {
        c.mEventLog.a(a, b);
        c.mEventLog.a(toString());
    }
}
