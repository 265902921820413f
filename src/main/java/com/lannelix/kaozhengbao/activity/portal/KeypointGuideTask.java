/*
 * Runnable that shows KeypointGuideDialog over KeypointListActivity through the activity's context
 * delegate.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.lannelix.kaozhengbao.fragment.dialog.KeypointGuideDialog;

class KeypointGuideTask implements Runnable {

    final KeypointListActivity activity;

    KeypointGuideTask(KeypointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mContextDelegate.showDialog(KeypointGuideDialog.class);
    }
}
