/*
 * Reads the study progress from KeypointLogic and stores it in the fragment's shared progressRatio
 * field. It then hands StudyProgressUiRunnable to UniRuntime.postRunnable to write that value into
 * the TextView.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.widget.TextView;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.logic.KeypointLogic;

class StudyProgressRunnable
    implements Runnable
{

    final StudyProgressDialogFragment fragment;
    final TextView view;

    StudyProgressRunnable(StudyProgressDialogFragment fragment, TextView textview)
    {
        this.fragment = fragment;
        view = textview;
    }

    public void run()
    {
        fragment.progressRatio = KeypointLogic.getInstance().getStudyProgress();
        UniRuntime.getInstance().postRunnable(new StudyProgressUiRunnable(this));
    }
}
