/*
 * One answer row: an inflated layout holding a left icon, which keeps the checked state, and a
 * text view for the option content. render passes the type, index and review flags to the icon and
 * gives a picked option whose getIs_true() is 0 the wrong-answer background. setEnabled installs
 * the click listener that reacts to taps, and the owning panel fills the
 * OnCheckStateChangeListener slot.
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
import com.lannelix.kaozhengbao.data.question.Options;

public class OptionItem extends FCLinearLayout {
    public interface OnCheckStateChangeListener {
        // true for checked, false for unchecked.
        public void onCheckStateChange(boolean isChecked);
    }

    public enum OptionType {
        SINGLE, MULTI, TRUE_OR_FALSE
    };

    @ViewId(R.id.option_content)
    private TextView content;
    @ViewId(R.id.option_item_left_icon)
    OptionItemLeftIcon leftIcon;
    protected OnCheckStateChangeListener listener;

    public OptionItem(Context context) {
        super(context);
    }

    public OptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionItem(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_question_option, this);
        // Runs after inflation because the @ViewId ids refer to views inside view_question_option.
        Injector.inject(this, this);
        setOrientation(VERTICAL);
        // Called only after injection, since setEnabled reads leftIcon.
        setEnabled(true);
        setBackgroundResource(R.drawable.selector_option_item_bg);
    }

    public boolean isChecked() {
        return leftIcon.isChecked();
    }

    public void render(OptionType optionType, int questionType, Options options,
            int optionIndex, boolean showWrongAnswer, boolean isOptionWronged) {
        leftIcon.render(optionType, optionIndex, showWrongAnswer, isOptionWronged);
        if (showWrongAnswer) {
            // Applies only in review mode, and only to an option that was picked and whose
            // getIs_true() is 0.
            if (options.getIs_true() == 0 && isOptionWronged) {
                leftIcon.applyBackgroundWrong();
            }
        }
        content.setText(options.getTsi_content());
    }

    public final void setChecked(boolean checked) {
        leftIcon.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        leftIcon.setEnabled(enabled);
        // Each call with true sets a new OptionClickListener; false is passed only to the icon.
        if (enabled) {
            setOnClickListener(new OptionClickListener(this));
        }
    }

    public void setOnCheckStateChangeListener(OnCheckStateChangeListener l) {
        this.listener = l;
    }
}
