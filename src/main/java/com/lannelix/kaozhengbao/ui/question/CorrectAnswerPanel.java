/*
 * Panel that inflates its own layout and shows a correct-answer string in a single text view.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class CorrectAnswerPanel extends FCLinearLayout {

    @ViewId(R.id.tv_correct_answer)
    TextView correctAnswerText;

    public CorrectAnswerPanel(Context context) {
        super(context);
    }

    public CorrectAnswerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CorrectAnswerPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater layoutInflater,
                        AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_correct_answer_panel, this);
        // Injection runs after inflation so that the tv_correct_answer field can be bound to a
        // view that already exists.
        Injector.inject(this, this);
    }

    public void renderCorrectAnswer(String answer) {
        // The string is shown unchanged, so any letter or symbol conversion must be done before it
        // is passed in.
        correctAnswerText.setText(answer);
    }

}
