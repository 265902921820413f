/*
 * Gives an answer-card fragment one replaceable AnswerCardFragmentDelegate. A delegate attaches
 * itself through delegate(fragment), which stores it on the fragment. Subclasses of the delegate
 * supply the question-click, attach, back-press and close-bar behaviour.
 */
package com.lannelix.kaozhengbao.fragment.base;

public class BaseAnswerCardFragment extends BaseFragment {
    private AnswerCardFragmentDelegate delegate;

    public void setDelegate(AnswerCardFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public static abstract class AnswerCardFragmentDelegate {

        /**
         * A later call replaces any delegate stored earlier.
         */
        public void delegate(BaseAnswerCardFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract void onQuestionClicked(int position);

        public abstract void onAttach();

        public abstract boolean onBackPressed();

        public abstract boolean showCloseBar();

    }
}
