/*
 * A broadcast intent with the action "start.update.client"; the Intent constructor wraps one that
 * has been received.
 */
package com.lannelix.android.common.broadcast;

import android.content.Intent;

public class StartUpdateClitentIntent extends BroadcastIntent {
    
    public StartUpdateClitentIntent() {
        super("start.update.client");
    }
    
    public StartUpdateClitentIntent(Intent intent) {
        super(intent);
    }
}
