/*
 * Runs a social-platform login in two stages. First the SSO model authorises with the chosen
 * platform. Then the returned bundle, tagged with the platform name, is used to look up the app's
 * user by uid. The Umeng auth callbacks and the user-lookup callbacks both land on this object and
 * are passed on to the SSOView, which learns whether the user already exists. The host activity
 * must forward onActivityResult so the SSO flow can finish.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.api.LoginResult;
import com.lannelix.kaozhengbao.mvp.model.GetUserInfoByUIDListener;
import com.lannelix.kaozhengbao.mvp.model.GetUserInfoByUIDModelImpl;
import com.lannelix.kaozhengbao.mvp.model.IGetUserInfoByUIDModel;
import com.lannelix.kaozhengbao.mvp.model.ISSOModel;
import com.lannelix.kaozhengbao.mvp.model.SSOModel;
import com.lannelix.kaozhengbao.mvp.view.SSOView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class SSOPresenterImlp implements GetUserInfoByUIDListener,
	ISSOPresenter, SocializeListeners.UMAuthListener{
		
		private SSOView view;
		private ISSOModel ssoModel;
		private IGetUserInfoByUIDModel userInfoModel;
		public SSOPresenterImlp(SSOView view) {
			this.view = view;
			ssoModel = new SSOModel();
			userInfoModel = new GetUserInfoByUIDModelImpl();
		}
	
		@Override
		public void login(SHARE_MEDIA platform) {
			// Authorisation runs against whichever activity UniRuntime reports as current.
			ssoModel.login(UniRuntime.getInstance().getCurrentActivity(), platform, this);
		}
	
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			ssoModel.onActivityResult(requestCode, resultCode, data);
		}
	
		@Override
		public void onStart(SHARE_MEDIA platform) {
			// The view receives the platform as its enum ordinal, not as the enum itself.
			view.onLoginStarted(platform.ordinal());
		}
	
		@Override
		public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
			String userId = bundle.getString("uid");
			bundle.putString("platform", platform.toString());
			// An empty or missing uid ends the flow with a toast and no view callback.
			if (!TextUtils.isEmpty(userId)) {
				userInfoModel.getUserInfo(bundle, this);
			} else {
				UIUtils.toast("授权失败...");
			}
	
		}
	
		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			view.onError(e);
		}
	
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			view.onCancel();
		}
	
		@Override
		public void onSuccess(Bundle bundle, LoginResult loginResult) {
			FCLog.d("QuerySSO", "loginResult:" + loginResult.writeJson());
			// Non-null user info means the account already exists; otherwise the view gets the
			// auth bundle.
			if (loginResult.getUserInfo() != null) {
				view.onUserExist(loginResult);
			} else {
				view.onUserNotExist(bundle);
			}
		}
		@Override
		public void onError(Exception e) {
			view.onError(e);
		}
		
	}
