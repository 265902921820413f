/*
 * The screen collects a phone number and password, or hands QQ and WeChat sign-in to the SSO
 * presenter. Both paths end in onLoginSuccess, which stores the session, moves logged-out progress
 * to the user and sends the refresh broadcasts. Volley results for password login arrive on this
 * activity as both listeners. SSO outcomes arrive through the SSOView callbacks, and
 * onActivityResult is forwarded to the presenter.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.constant.FCBroadcastConst;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.LoginApi;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateUserInfoIntent;
import com.lannelix.kaozhengbao.data.api.LoginResult;
import com.lannelix.kaozhengbao.datasource.UserImageLocalCache;
import com.lannelix.kaozhengbao.fragment.dialog.BindOrRegisterDialogFragment;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.mvp.presenter.ISSOPresenter;
import com.lannelix.kaozhengbao.mvp.presenter.SSOPresenterImlp;
import com.lannelix.kaozhengbao.mvp.view.SSOView;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;
import com.lannelix.kaozhengbao.util.MD5Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Login with username and password (user/login), or through QQ/WeChat (SSOView): a known user is
 * logged in, an unknown uid is offered binding or registration. The session goes to PrefStore, the
 * current subject's progress made while logged out goes to the user, and "update.data" starts home's sync.
 * When "from" names the screen that sent the user here (logout, forced re-login), every other screen
 * is closed and home opens after login; otherwise the screen just closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, SSOView,
        Response.Listener<LoginResult>, Response.ErrorListener {

    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.et_username)
    private EditText userNameEdit;
    @ViewId(R.id.et_password)
    private EditText passwordEdit;

    /**
     * Created in onCreate with this activity as its view, so the SSOView callbacks below are
     * called here.
     */
    private ISSOPresenter ssoPresenter;
    /**
     * Kept in fields because onResponse needs the typed password after the request returns.
     */
    private String userName;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("登录");
        ssoPresenter = new SSOPresenterImlp(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_find_password).setOnClickListener(this);
        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_login_wechat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_register) {
            ActivityUtils.toActivity(this, RegisterActivity.class);
        } else if (id == R.id.tv_find_password) {
            ActivityUtils.toActivity(this, FindPasswordActivity.class);
        } else if (id == R.id.btn_login_qq) {
            ssoPresenter.login(SHARE_MEDIA.QQ);
        } else if (id == R.id.btn_login_wechat) {
            ssoPresenter.login(SHARE_MEDIA.WEIXIN);
        }
    }

    private void login() {
        // The username is trimmed but the password is taken exactly as typed, so leading or
        // trailing spaces count as part of it.
        userName = userNameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        // Empty username is checked first; with both fields empty only the username prompt shows,
        // and no request is sent.
        if (TextUtils.isEmpty(userName)) {
            UIUtils.toast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            UIUtils.toast("请输入密码");
        } else {
            LoginApi api = new LoginApi(this, this, this, userName, password);
            // The request is tagged with the class's simple name, "LoginApi".
            getRequestManager().call(api, api.getClass().getSimpleName());
        }
    }

    @Override
    public void onResponse(LoginResult result) {
        // Only the password path stores the MD5 hex of the password; SSO logins reach
        // onLoginSuccess through onUserExist without this step.
        getDatasource().getPrefStore().savePassword(MD5Utils.md5AndHex(password));
        onLoginSuccess(result);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logs only; this method shows no toast.
        FCLog.e(this, error);
    }

    private void onLoginSuccess(LoginResult result) {
        LoginResult.UserInfo user = result.getUserInfo();
        // The session values go to PrefStore before the per-user image directory is created and
        // the push alias is set to the username.
        getDatasource().getPrefStore().saveCurrentLoginUserId(user.getUserId());
        getDatasource().getPrefStore().saveSid(result.getSid());
        getDatasource().getPrefStore().saveUserName(user.getUserName());
        getDatasource().getPrefStore().saveUserNickName(user.getNickName());
        getDatasource().getPrefStore().setAvatarUrl(user.getAvatarUrl());
        UserImageLocalCache.getInstance().createUserDir();
        getApp().setAlias(user.getUserName());
        // The catch keeps a failure while moving logged-out progress from stopping the login; the
        // toast, broadcasts and closing still follow.
        try {
            UserLogic.getInstance().addUnLoginDataToCurrentLoginUser(getDatasource().getPrefStore().getCurrentSubjectId());
        } catch (Exception e) {
            FCLog.e(this, e);
        }
        UIUtils.toast("登录成功");
        // The user-info broadcast and the UPDATE_DATA action tell open screens to reload after the
        // account change.
        mContextDelegate.sendLocalBroadcast(new UpdateUserInfoIntent());
        mContextDelegate.sendLocalBroadcast(FCBroadcastConst.UPDATE_DATA);
        // Only the extra's presence is tested, not its value. Any non-null "from" clears the
        // activity stack and opens home. finish runs in both cases.
        if (getIntent().getStringExtra("from") != null) {
            ActivityUtils.killAllActivity();
            ActivityUtils.toHomeActivity(this);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the presenter would not receive the results of the third-party
        // sign-in screens.
        ssoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginStarted(int loginPlatform) {
        FCLog.d(this, "sso login started: " + loginPlatform);
    }

    @Override
    public void onCancel() {
        // The same toast shows for both platforms, and nothing else changes.
        UIUtils.toast("已取消登录");
    }

    @Override
    public void onError(Exception exception) {
        FCLog.e(this, exception);
        UIUtils.toast("登录失败");
    }

    @Override
    public void onUserExist(LoginResult loginResult) {
        onLoginSuccess(loginResult);
    }

    @Override
    public void onUserNotExist(Bundle userInfo) {
        // An unknown third-party account gets a dialog offering binding or registration, built
        // from the user info bundle the presenter supplies.
        mContextDelegate.showDialog(BindOrRegisterDialogFragment.class, userInfo);
    }
}
