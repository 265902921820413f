/*
 * Frame layout used as a toast that shows whether an answer was right or wrong. Only the (Context,
 * boolean) constructor builds content: it stores the flag, sets the toast background and adds one
 * centred label whose text, colour and top icon depend on that flag. The other constructors leave
 * the view empty.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannelix.android.common.ui.container.FCFrameLayout;
import com.lannelix.kaozhengbao.R;

public class TrueOrFalseToastView extends FCFrameLayout {

	private boolean correct = false;

    public TrueOrFalseToastView(Context context) {
        super(context);
    }

    public TrueOrFalseToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrueOrFalseToastView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
	
    public TrueOrFalseToastView(Context ctx, boolean correct) {
		super(ctx);
		
		// correct must be set before createLabel runs, because the label reads it to choose its
		// resources.
		this.correct = correct;
		setBackground(R.drawable.true_or_false_toast_bg);
		addView(createLabel());
	}
	
	private TextView createLabel() {
		TextView label = new TextView(getContext());
		label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// The padding and the drawable padding are raw pixels, while the text size is in scaled
		// pixels.
		label.setPadding(10, 10, 10, 10);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		label.setCompoundDrawablePadding(5);
		if(correct) {
			label.setText(R.string.correct);
			label.setTextColor(getResources().getColor(R.color.main_green));
			label.setCompoundDrawablesWithIntrinsicBounds(0, 
					R.drawable.true_or_false_toast_correct, 0, 0);
		} else {
			label.setText(R.string.swrong);
			label.setTextColor(getResources().getColor(R.color.red));
			label.setCompoundDrawablesWithIntrinsicBounds(0, 
					R.drawable.true_or_false_toast_wrong, 0, 0);
		}
		return label;
	}
	
	/**
	 * Takes a drawable resource id, so it adds an overload next to View.setBackground(Drawable)
	 * rather than replacing it.
	 */
	public void setBackground(int drawableRes) {
		setBackgroundResource(drawableRes);
	}
}
