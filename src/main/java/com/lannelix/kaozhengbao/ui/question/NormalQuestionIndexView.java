/*
 * Question header for the normal question view; it only supplies the layout that QuestionIndexView
 * inflates in init.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;

import com.lannelix.kaozhengbao.R;

public class NormalQuestionIndexView extends QuestionIndexView {

    public NormalQuestionIndexView(Context context) {
        super(context);
    }

    public NormalQuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalQuestionIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_question_index;
    }
}
