/*
 * Forwards a click on a CollectFeedBackBar's redo control straight to the bar's delegate, with no
 * local state change.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class CollectFeedBackRedoListener implements View.OnClickListener {

    final CollectFeedBackBar bar;

    CollectFeedBackRedoListener(CollectFeedBackBar collectFeedBackBar) {
        bar = collectFeedBackBar;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onRedoBtnClicked();
    }

}
