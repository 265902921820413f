package com.lannelix.kaozhengbao.bean;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The sales promotion setting (activity/setting/get). on above 0 shows the promotion: homeText on
 * the home list banner, slidingText under the sliding menu; a tap opens url.
 */
public class SalesPromotionInfo extends BaseData {
	private int on;
	@SerializedName("home_text")
	private String homeText;
	@SerializedName("sliding_text")
	private String slidingText;
	private String url;

	public int isOn() {
		return on;
	}

	public void setOn(int on) {
		this.on = on;
	}

	public String getHomeText() {
		return homeText;
	}

	public void setHomeText(String homeText) {
		this.homeText = homeText;
	}

	public String getSlidingText() {
		return slidingText;
	}

	public void setSlidingText(String slidingText) {
		this.slidingText = slidingText;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
