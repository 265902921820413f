/*
 * Sends the user to an app market to rate the app. Any exception thrown while opening the market
 * is caught and shown as a not-installed-market toast.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.util.ActivityUtils;

/**
 * 去市场评分
 */
class MarketClickListener implements View.OnClickListener{
	final SettingActivity activity;

    MarketClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        try {
            ActivityUtils.toMarket(activity.getActivity());
        } catch (Exception e) {
            UIUtils.toast(R.string.not_installed_market);
        }
	}
}
