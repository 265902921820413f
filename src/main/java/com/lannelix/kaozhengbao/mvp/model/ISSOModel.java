/*
 * Contract for third-party login: login starts authorization, and onActivityResult carries the
 * activity result back so that authorization can complete.
 */
package com.lannelix.kaozhengbao.mvp.model;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface ISSOModel {

	public void login(Context activity, SHARE_MEDIA media,
			SocializeListeners.UMAuthListener umAuthListener);

	public void onActivityResult(int requestCode, int resultCode, Intent data);

}
