/*
 * Connects the analysis panel of each question page to the state held on QuestionActivity. It
 * answers the panel's queries about collected and analysis-checked flags and key point text, and
 * passes user actions back to the activity. A collect toggle changes the cached UserQuestion,
 * sends an UpdateAnswerIntent synchronously, then starts an async reload of that question. A key
 * point lookup turns a page position into a key point id through the exercise, then finds that id
 * in the activity's loaded key point list. The only state here is the activity reference given at
 * construction.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.os.Bundle;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.portal.SingleKeypointDetailActivity;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateAnswerIntent;
import com.lannelix.kaozhengbao.data.question.UserQuestion;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.ui.question.AnalysisPanel;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class AnalysisDelegate extends AnalysisPanel.AnalysisPanelDelegate {

    final QuestionActivity activity;

    AnalysisDelegate(QuestionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCollectChecked(int position, boolean collect) {
        // The flag is stored as an int, 1 when collected and 0 otherwise, on the cached question
        // at this position before anyone is notified.
        UserQuestion question = activity.userQuestions.get(position);
        question.setIsCollected(collect ? 1 : 0);
        activity.userQuestions.set(position, question);
        // The broadcast is synchronous, so receivers see the changed flag before the reload below
        // starts.
        activity.mContextDelegate.sendLocalBroadcastSync(new UpdateAnswerIntent());

        // The question id and key point id both come from the same position, and the new collect
        // state is passed along with them.
        activity.loadQuestionAsync(activity.getQuestionId(position),
                activity.getKpId(position), collect);
    }


    @Override
    public void onAnalysisChecked(int position, boolean checked) {
        activity.updateAnalysisChecked(position, checked ? 1 : 0);
    }


    @Override
    public int getCollected(int arraryIndex) {
        return activity.getCollectedState(arraryIndex);
    }

    @Override
    public String getKeypointContent(int location) {
        // The position picks a key point id from the exercise's id array. A probe KeyPoint
        // carrying only that id is then matched in keyPoints with indexOf, which compares through
        // KeyPoint.equals. For ids {7, 3} and location 1, the probe carries id 3.
        int keypointNo = activity.exercise.getKeypointIds()[location];
        KeyPoint keypoint = new KeyPoint();
        keypoint.setKp_id(keypointNo);
        int index = activity.keyPoints.indexOf(keypoint);
        return activity.keyPoints.get(index).getKp_content();
    }

    @Override
    public int getAnalysisChecked(int index) {
        FCLog.d(this,"getAnalysisChecked:" + activity.exerciseMode.getMode());
        // Mode 1 always reports 0 whatever is stored. Otherwise exercise type 3 always reports 1,
        // and other types read the per-index state from the activity.
        if (activity.exerciseMode.getMode() == 1) {
            return 0;
        }
        return activity.exerciseType == 3 ? 1
                : activity.getAnalysisState(index);
    }

    @Override
    public void onFeedbackClicked(int position) {
    }

    @Override
    public void onKeypointDetailClicked(int index) {
        Bundle bundle = new Bundle();
        // The detail screen gets the key point id for this index under the key "kpId".
        bundle.putInt("kpId", activity.exercise.getKeypointIds()[index]);
        ActivityUtils.toActivity(activity.getActivity(),
                SingleKeypointDetailActivity.class, bundle);
    }
}
