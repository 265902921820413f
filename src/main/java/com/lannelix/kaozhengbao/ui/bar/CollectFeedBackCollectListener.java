/*
 * Click handler for a CollectFeedBackBar's collect control that flips its checked state, then
 * reports the new state to the bar's delegate.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class CollectFeedBackCollectListener implements View.OnClickListener {

    final CollectFeedBackBar bar;

    CollectFeedBackCollectListener(CollectFeedBackBar collectFeedBackBar) {
        bar = collectFeedBackBar;
    }

    @Override
    public void onClick(View v) {
        // Flipping comes first so the delegate gets the state after the click: unchecked becomes
        // checked and true is passed.
        bar.collectLayout.setChecked(!bar.collectLayout.isChecked());
        bar.delegate.onCollectQuestionBtnClicked(bar.collectLayout.isChecked());
    }

}
