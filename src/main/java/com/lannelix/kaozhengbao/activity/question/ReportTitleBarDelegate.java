/*
 * Connects the report's bottom title bar to ReportActivity. The wrong-only toggle stores the
 * filter flag and rebuilds the question list, and the test-again button starts the question
 * activity.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.bar.ReportTitleBarBottom;

class ReportTitleBarDelegate extends ReportTitleBarBottom.ReportTitleBarBottomDelegate {
    final ReportActivity activity;
    ReportTitleBarDelegate(ReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onWrongOnlyBtnChecked(boolean isChecked) {
        // The flag is set before updateQuestionList so that the rebuild uses the new filter.
        activity.onlyWrongFilter = isChecked;
        activity.updateQuestionList();
    }
    @Override
    public void onTestAgainBtnClicked() {
        activity.startQuestionActivity();
    }
}
