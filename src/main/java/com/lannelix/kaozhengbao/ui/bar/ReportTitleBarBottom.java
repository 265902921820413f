/*
 * Bottom bar on a report screen with a wrong-only check area and a test-again button, aligned
 * right and centred vertically. init inflates the layout, fills the annotated fields, starts the
 * wrong-only area checked and attaches click listeners built around this bar. Those listeners
 * reach the ReportTitleBarBottomDelegate held in delegate, which a delegate object can register on
 * itself through its delegate method.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCCheckableRelativeLayout;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class ReportTitleBarBottom extends FCLinearLayout {

	@ViewId(R.id.layout_wrong_only)
	FCCheckableRelativeLayout wrongOnlyLayout;
	@ViewId(R.id.layout_test_btn)
	private View testAgainLayout;
	@ViewId(R.id.ctv_wrong_only)
	CheckedTextView wrongOnlyCheckBox;
	ReportTitleBarBottomDelegate delegate;
	public ReportTitleBarBottom(Context context) {
		super(context);
	}

	public ReportTitleBarBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportTitleBarBottom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_report_title_bar_bottom, this);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		Injector.inject(this, this);
		// The wrong-only filter starts on, so a delegate that has not yet been told otherwise
		// should assume wrong-only.
		wrongOnlyLayout.setChecked(true);
		wrongOnlyLayout.setOnClickListener(new ReportTitleBarBottomWrongOnlyClick(this));
		testAgainLayout.setOnClickListener(new ReportTitleBarBottomTestAgainClick(this));
	}
	
	/**
	 * Receives the test-again tap and the new wrong-only state; delegate(bar) simply registers
	 * this object on the bar.
	 */
	public abstract static class ReportTitleBarBottomDelegate{
		public void delegate(ReportTitleBarBottom rtbb){
			rtbb.setDelegate(this);
		}
		public abstract void onTestAgainBtnClicked();
		public abstract void onWrongOnlyBtnChecked(boolean wrongOnly);
	}

	public void setDelegate(ReportTitleBarBottomDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(this, R.drawable.shape_title_bar_bg_bottom);
	}
}
