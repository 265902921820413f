/*
 * A back bar whose right view is exposed as a CheckedTextView with 10 dip of right padding.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;

import com.lannelix.android.common.util.UIUtils;

public class InviteBar extends BackBar {
	CheckedTextView rightCheckedView;

	public InviteBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InviteBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InviteBar(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		// The right view is looked up by getRightId and must be a CheckedTextView, or the cast
		// throws.
		rightCheckedView = (CheckedTextView) findViewById(getRightId());
		rightCheckedView.setPadding(0, 0, UIUtils.dip2pix(10), 0);
	}

	@Override
	public CheckedTextView rightView() {
		return rightCheckedView;
	}

}
