/*
 * Click handler for the start image on the last guide page: records that the first launch is done,
 * then opens ExamManagerActivity and finishes the guide activity.
 */
package com.lannelix.kaozhengbao.adapter;

import android.view.View;

class GuideStartClickListener implements View.OnClickListener {

    final GuideViewPagerAdapter adapter;
    GuideStartClickListener(GuideViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        adapter.markFirstLaunchDone();
        adapter.startExamManager(); 
    }

}
