/*
 * Back-press handler for a QuestionAnswerCardFragment: on every back press it calls the fragment's
 * applyPendingTheme and then reports true, whatever that call did.
 */
package com.lannelix.kaozhengbao.fragment;

import com.lannelix.android.common.activity.FCActivity;

class AnswerCardBackPressedCallback implements FCActivity.OnBackPressedCallback {
    final QuestionAnswerCardFragment fragment;

    AnswerCardBackPressedCallback(QuestionAnswerCardFragment questionAnswerCardFragment) {
        fragment = questionAnswerCardFragment;
    }
    @Override
    public boolean onBackPressed() {
        fragment.applyPendingTheme();
        return true;
    }
}
