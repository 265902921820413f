/*
 * Contract for third-party social login and for forwarding the activity result that completes it.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ISSOPresenter {
public void login(SHARE_MEDIA platform);
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
