/*
 * Screen with a back-style title bar whose content frame is filled with a JoinUsView at creation.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.ui.JoinUsView;
import com.lannelix.kaozhengbao.ui.bar.BackBar;

public class JoinUsActivity extends BaseActivity {

	@ViewId(R.id.content_frame)
	private FrameLayout contentFrame;

	@ViewId(R.id.titleBar)
	private BackBar titleBar;
	@Override
	protected int getLayoutId() {
		return R.layout.content_frame;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and the content view are set after super.onCreate, where the layout and
		// injected views are ready.
		titleBar.setTitle(R.string.join_us);
		contentFrame.addView(new JoinUsView(getActivity()));

	}

}
