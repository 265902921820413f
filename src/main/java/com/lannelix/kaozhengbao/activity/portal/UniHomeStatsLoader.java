/*
 * Gathers the home statistics for the current subject, meaning wrong and collected counts,
 * brushed-question total, correct rate and paper lock state, then posts a UniHomeStatsUpdater
 * through UniRuntime.postRunnable to apply them to the home views.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.util.Pair;

import com.lannelix.android.common.util.NumberFormatUtils;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.PayLogic;

class UniHomeStatsLoader implements Runnable
{
    final UniHomeActivity homeActivity;

    UniHomeStatsLoader(UniHomeActivity activity)
    {
        this.homeActivity = activity;
    }

    @Override
    public void run()
    {
        final Pair<Integer, Integer> wrongAndCollectQuestions =
                homeActivity.getQuestionLogic().getCollectAndWrongQuestionCount(homeActivity.getSubjectId());
        final Pair<Integer, Integer> rightAndTotalQuestions =
                homeActivity.getExciseLogic().getRightAndTotalBrushQuestionPair(
                        homeActivity.getSubjectId(), 1);
        // In this pair, second is the total brushed questions and first is the number answered
        // right.
        int brushQuestionCount = rightAndTotalQuestions.second;
        int right = rightAndTotalQuestions.first;
        float rightRate = 0f;
        // With no brushed questions the rate stays 0, so a zero total never reaches the division.
        if (brushQuestionCount != 0)
        {
            // The cast to float comes before the division, so integer division does not truncate
            // to 0; for example 7 right of 20 gives 7 / 20 * 100 = 35.0.
            rightRate = (float) right / brushQuestionCount * 100;
            rightRate = NumberFormatUtils.format(rightRate, 1);
        }
        // The question-logic pair holds the wrong count first and the collected count second.
        int wrongCount = wrongAndCollectQuestions.first;
        int collectCount = wrongAndCollectQuestions.second;
        final boolean isLocked = PayLogic.getInstace().isPaperLocked(homeActivity.getSubjectId());
        UniRuntime.getInstance().postRunnable(new UniHomeStatsUpdater(this, wrongCount, collectCount,
                brushQuestionCount, rightRate, isLocked));
    }
}
