/*
 * A top bar for a keypoint list with a back button plus report and test buttons, all wired in
 * bindClicks once injection has filled the @ViewId fields. A KpListBarDelegate, set via
 * setDelegate or its delegate(bar), receives report and test clicks, and isReviewActivity(true)
 * hides both of those buttons.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.listener.OnBackClickListener;

public class KeypointListTitleBar extends FCRelativeLayout {
	@ViewId(R.id.checked_left)
	protected CheckedTextView checkedLeft;
	@ViewId(R.id.layout_report_btn)
	protected RelativeLayout reportBtn;
	@ViewId(R.id.layout_test_btn)
	protected RelativeLayout testBtn;
	/**
	 * Six dip in pixels, computed once when the class loads.
	 */
	public static final int PADDING_H = UIUtils.dip2pix(6);
	
	/**
	 * Protected so subclasses can read it; null until setDelegate is called.
	 */
	protected KpListBarDelegate delegate;
		
	public KeypointListTitleBar(Context context) {
		super(context);
	}

	public KeypointListTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeypointListTitleBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_keypoint_list_title_bar, this);
		setGravity(Gravity.CENTER_VERTICAL);
		// Must run before bindClicks, which dereferences the injected fields.
		Injector.inject(this, this);
		
		bindClicks();
	}

	private void bindClicks() {
		checkedLeft.setOnClickListener(new OnBackClickListener(getContext()));
		reportBtn.setOnClickListener(new KeypointListReportListener(this));
		testBtn.setOnClickListener(new KeypointListTestListener(this));
	}
	
	public View reportBtn(){
		return reportBtn;
	}
	
	public View testBtn(){
		return testBtn;
	}
	
	public void isReviewActivity(boolean flag){
		// Passing false changes nothing, so buttons hidden by an earlier true call stay hidden.
		if(flag){
			reportBtn.setVisibility(View.GONE);
			testBtn.setVisibility(View.GONE);
		}
	}

	public static abstract class KpListBarDelegate{
		/**
		 * Registers this delegate on the bar, replacing any previous one.
		 */
		public void delegate(KeypointListTitleBar bar) {
			bar.setDelegate(this);
		}
		
		public abstract void onReportBtnClicked();
		
		public abstract void onTestBtnClicked();
	}
	
	public void setDelegate(KpListBarDelegate delegate){
		this.delegate = delegate;
	}
	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(this,R.drawable.shape_title_bar_bg); 
	}
}
