/*
 * Watches KeypointDetailActivity's pager. It reloads content and wrong-question state when the
 * page changes, and shows a toast when the user drags past the first or last page.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.support.v4.view.ViewPager;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;

class KeypointPageChangeListener implements ViewPager.OnPageChangeListener {

    final KeypointDetailActivity activity;

    /**
     * Running sum of scroll states since the last idle. ViewPager reports idle as 0, dragging as 1
     * and settling as 2, so a sum of exactly 1 at idle means a drag that never settled.
     */
    int pageScrollState;

    KeypointPageChangeListener(KeypointDetailActivity activity) {
        this.activity = activity;
        pageScrollState = 0;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        FCLog.d(this, "onPageSelected:" + index);
        pageScrollState = 0;
        this.activity.setupContent();
        this.activity.refreshWrongQuestionState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        FCLog.d(this, "onPageScrollStateChanged:" + state);
        pageScrollState += state;
        // A drag followed by idle (1+0) means the pager could not move: at index 0 this is the
        // top, and anywhere else the bottom. A normal swipe sums to 1+2 and just resets.
        if (pageScrollState == 1 && state == 0) {
            pageScrollState = 0;
            if (this.activity.getCurrentIndex() == 0) {
                UIUtils.toast(R.string.already_top);
            } else {
                UIUtils.toast(R.string.already_bottom);
            }
        } else if (state == 0) {
            pageScrollState = 0;
        }
    }
}
