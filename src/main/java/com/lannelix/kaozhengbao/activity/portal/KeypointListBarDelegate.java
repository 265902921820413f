/*
 * Handles the keypoint list title bar's two buttons. Each launches a screen behind a login check:
 * a new test in QuestionActivity, or the report of the previous test in ReportActivity, both for
 * the activity's unit. Both pass exerciseType 0, request code 0, and a title made of the node name
 * plus a suffix.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.os.Bundle;

import com.lannelix.kaozhengbao.activity.question.QuestionActivity;
import com.lannelix.kaozhengbao.activity.question.ReportActivity;
import com.lannelix.kaozhengbao.ui.bar.KeypointListTitleBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class KeypointListBarDelegate extends KeypointListTitleBar.KpListBarDelegate{

    final KeypointListActivity activity;

    KeypointListBarDelegate(KeypointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTestBtnClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("chapterId", this.activity.unitId);
        bundle.putInt("subjectId", this.activity.subjectId);
        bundle.putInt("exerciseType", 0);
        // The new test uses getExerciseId, while the report button uses getHistoryExerciseId.
        bundle.putInt("exerciseId", this.activity.getExerciseId());
        bundle.putString("nodeName", this.activity.nodeName);
        bundle.putString("title", this.activity.nodeName + " 测试");
        // Both counts are forwarded from the launching intent. If the extras are missing, the test
        // receives 0 grasped keypoints and 1 unit.
        bundle.putInt("kp_grasp_count", this.activity.getIntent().getIntExtra("kp_grasp_count", 0));
        bundle.putInt("unit_count", this.activity.getIntent().getIntExtra("unit_count", 1));
        ActivityUtils.startActivityForResultNeedLogin(this.activity.getActivity(),
                QuestionActivity.class, bundle, 0);
    }

    @Override
    public void onReportBtnClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("exerciseId", this.activity.getHistoryExerciseId());
        bundle.putInt("exerciseType", 0);
        bundle.putInt("chapterId", this.activity.unitId);
        bundle.putString("title", this.activity.nodeName + " 测试");
        bundle.putString("nodeName", this.activity.nodeName);
        ActivityUtils.startActivityForResultNeedLogin(this.activity.getActivity(),
                ReportActivity.class, bundle, 0);
    }
}
