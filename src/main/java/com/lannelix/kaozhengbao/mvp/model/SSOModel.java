/*
 * Wraps the Umeng social service for QQ and WeChat login. The constructor registers both SSO
 * handlers against the activity that UniRuntime reports as current, so an activity must be current
 * when this model is created. login then starts OAuth verification, and onActivityResult passes
 * the result to the handler registered for that request code.
 */
package com.lannelix.kaozhengbao.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.UniRuntime;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class SSOModel implements ISSOModel {

	private UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.login");

	public SSOModel() {
		this.addQQHandler();
		this.addWeixinHandler();
	}

	private void addQQHandler() {
		// qq登录对应平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(),
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	private Activity getActivity() {
		return UniRuntime.getInstance().getCurrentActivity();
	}

	private void addWeixinHandler() {
		String appId = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId, appSecret);
		wxHandler.addToSocialSDK();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code selects the handler. A code that no handler claims, such as one from an
		// unrelated activity result, gives null and is ignored.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void login(Context context, SHARE_MEDIA media,
			SocializeListeners.UMAuthListener umAuthListener) {
		// Exceptions raised while starting verification are shown as a toast and logged, not
		// thrown to the caller.
		try {
			socialService.doOauthVerify(context, media, umAuthListener);
		} catch (Exception e) {
			UIUtils.toast(e.toString());
			e.printStackTrace();
		}
	}

}
