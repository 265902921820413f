/*
 * Question index view that uses the view_question_index layout and adds a text field bound to
 * R.id.question_sort, which renderNodeName fills with a node name.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class CollectQuestionIndexView extends QuestionIndexView {

    @ViewId(R.id.question_sort)
    private TextView sortText;

    public CollectQuestionIndexView(Context context) {
        super(context);
    }

    public CollectQuestionIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectQuestionIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_question_index;
    }

    public void renderNodeName(String name) {
        // The name is shown exactly as given, with no formatting.
        sortText.setText(name);
    }
}
