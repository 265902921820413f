/*
 * A receiver that passes each incoming intent to every listener in its config whose accepts method
 * returns true. Each listener decides for itself which intents it handles.
 */
package com.lannelix.android.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BroadcastDispatcher extends BroadcastReceiver {

    final BroadcastConfig config;
    
    BroadcastDispatcher(BroadcastConfig config) {
        this.config = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        for (BroadcastConfig.BroadcastListener l : config.listeners.values()) {
            if (l.accepts(intent)) {
                l.dispatch(intent);
            }
        }
    }

}
