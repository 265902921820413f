/*
 * Forwards a click on a KeypointListTitleBar's report button to the bar's delegate, keeping no
 * state of its own.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class KeypointListReportListener implements View.OnClickListener {

    final KeypointListTitleBar bar;

    KeypointListReportListener(KeypointListTitleBar keypointListTitleBar) {
        bar = keypointListTitleBar;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onReportBtnClicked();
    }

}
