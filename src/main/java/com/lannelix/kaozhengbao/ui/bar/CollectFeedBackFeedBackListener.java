/*
 * Forwards a click on a CollectFeedBackBar's feedback control to the bar's delegate, changing no
 * local state.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

class CollectFeedBackFeedBackListener implements View.OnClickListener {

    final CollectFeedBackBar bar;

    CollectFeedBackFeedBackListener(CollectFeedBackBar collectFeedBackBar) {
        bar = collectFeedBackBar;
    }

    @Override
    public void onClick(View v) {
        bar.delegate.onFeedBackBtnClicked();
    }

}
