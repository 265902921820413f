/*
 * Forwards a click on a KeypointListTitleBar's test button to the bar's delegate, with no local
 * state.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class KeypointListTestListener implements View.OnClickListener {

    final KeypointListTitleBar bar;

    KeypointListTestListener(KeypointListTitleBar keypointListTitleBar) {
        bar = keypointListTitleBar;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onTestBtnClicked();
    }

}
