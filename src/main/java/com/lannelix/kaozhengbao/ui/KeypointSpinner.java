/*
 * Spinner for keypoint screens whose theming removes the spinner's own background and gives its
 * drop-down popup a themed arrow background.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.lannelix.android.common.theme.ThemeUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.home.MySpinner;

public class KeypointSpinner extends MySpinner {

	public KeypointSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public KeypointSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void applyTheme() {
		// The cast requires mPopup to be an IcsSpinner.DropdownPopup. super.applyTheme is not
		// called here.
		this.setBackgroundDrawable(null);
		((IcsSpinner.DropdownPopup) mPopup).setBackgroundDrawable(ThemeUtils.processDrawable(context, R.drawable.popupwindow_bg_arrow_down));
	}
}
