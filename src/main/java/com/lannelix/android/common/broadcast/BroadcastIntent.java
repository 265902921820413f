/*
 * Wraps an Intent and keeps a Bundle of arguments under the "args" extra. getArguments returns
 * what putArguments stored, or null if nothing was stored.
 */
package com.lannelix.android.common.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.lannelix.android.common.constant.FCBroadcastConst;

public class BroadcastIntent implements FCBroadcastConst {

    protected Intent wrappedIntent;

    public BroadcastIntent(Intent intent) {
        this.wrappedIntent = intent;
    }

    public BroadcastIntent(String action) {
        this.wrappedIntent = new Intent(action);
    }

    public Bundle getArguments() {
        return this.wrappedIntent.getBundleExtra("args");
    }

    public Intent getWrappedIntent() {
        return wrappedIntent;
    }

    public void putArguments(Bundle args) {
        this.wrappedIntent.putExtra("args", args);
    }

}
