/*
 * Index header for wrong-answer questions. It supplies its own layout with a delete button and
 * attaches a listener that forwards delete clicks to the delegate. Only the context-and-delegate
 * constructor stores a delegate here; otherwise it can be installed through
 * WrongQuestionIndexDelegate.delegate.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class WrongQuestionIndexView extends CollectQuestionIndexView {
    @ViewId(R.id.btn_delete)
    private ImageButton deleteButton;

    public WrongQuestionIndexView(Context context, QuestionIndexView.QuestionIndexDelegate indexDelegate) {
        super(context);
        delegate = indexDelegate;
    }

    public WrongQuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrongQuestionIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Supplies the layout containing btn_delete; deleteButton is used right after super.init, so
     * that call must have inflated this layout and bound the field.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_wrong_question_index;
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // The listener keeps this view and reads its delegate only at click time, so the delegate
        // may be set after init.
        deleteButton.setOnClickListener(new WrongDeleteClickListener(this));
    }

    /**
     * Adds the delete callback; delegate(view) installs this object on a wrong-question index
     * view.
     */
    public static abstract class WrongQuestionIndexDelegate extends QuestionIndexView.QuestionIndexDelegate {

        public void delegate(WrongQuestionIndexView wrongQuestionIndexView) {
            wrongQuestionIndexView.setDelegate(this);
        }

        public abstract void onDeleteWrongQuestionClicked();
    }
}
