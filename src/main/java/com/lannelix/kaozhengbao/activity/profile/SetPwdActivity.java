/*
 * Last registration step: takes the user name from the intent extras, shows it, and sets a
 * password. SetPwdRegisterTemplate checks the two password entries and then sends a RegisterApi
 * request carrying the name, the password, the invite code and the platform and uid extras. The
 * success and error listeners each get this activity, and package-private final helpers store the
 * login data, move data saved before login, create the user's directory and set the alias.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.RegisterApi;
import com.lannelix.kaozhengbao.data.api.RegisterResult;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.UserImageLocalCache;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.template.RegisterTemplate;
import com.lannelix.kaozhengbao.util.MD5Utils;

public class SetPwdActivity extends BaseActivity {

    @ViewId(R.id.tv_user_name)
    private TextView userNameView;
    @ViewId(R.id.edt_pwd1)
    EditText pwd1Edit;
    @ViewId(R.id.edt_pwd2)
    EditText pwd2Edit;
    @ViewId(R.id.submit)
    private Button submitButton;
    @ViewId(R.id.id_ll_username)
    private LinearLayout userNameLayout;
    @ViewId(R.id.id_ll_pwd1)
    private LinearLayout pwd1Layout;
    @ViewId(R.id.id_ll_pwd2)
    private LinearLayout pwd2Layout;
    @ViewId(R.id.edt_invite)
    private EditText inviteEdit;

    private String userName;
    String password;
    String registerSid;
    public RegisterApi regApi;
    private Response.Listener<RegisterResult> registerListener = new RegisterSuccessListener(this);
    private Response.ErrorListener registerErrorListener = new SetPwdErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserName(savedInstanceState);
        setupViews();
    }

    private void loadUserName(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Needs intent extras that contain "userName". savedInstanceState is not read, so the name
        // comes from the intent again each time the activity is recreated.
        userName = bundle.getString("userName");
    }

    private void setupViews() {
        userNameView.setText(userName);
        submitButton.setOnClickListener(new SetPwdSubmitListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    final void addUnLoginData() {
        // Failures are only printed, so a problem moving data saved before login does not stop the
        // steps that follow.
        try {
            UserLogic.getInstance().addUnLoginDataToCurrentLoginUser(
                    DataSource.getInstance().getPrefStore().getCurrentSubjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void saveLoginInfo(int id, String sid) {
        DataSource.getInstance().getPrefStore().saveCurrentLoginUserId(id);
        DataSource.getInstance().getPrefStore().saveSid(sid);
        DataSource.getInstance().getPrefStore().saveUserName(userName);
        // Stores the MD5 hex of the password field, not the plain text, so password must be
        // assigned before this is called.
        getDatasource().getPrefStore().savePassword(MD5Utils.md5AndHex(password));
    }

    // 登陆控件换肤
    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(userNameLayout, R.color.bg_circular);
        getThemePlugin().applyBackgroundColor(pwd1Layout, R.color.bg_circular);
        getThemePlugin().applyBackgroundColor(pwd2Layout, R.color.bg_circular);
    }

    final void createUserDir() {
        UserImageLocalCache.getInstance().createUserDir();
    }

    final void setAlias() {
        getApp().setAlias(userName);
    }

    /**
     * Supplies the password check, the API call and the two password getters for RegisterTemplate.
     */
    public class SetPwdRegisterTemplate extends RegisterTemplate {
        private String pwd1;

        public SetPwdRegisterTemplate(String setpwd1, String setpwd2) {
            pwd1 = setpwd1;
            pwd2 = setpwd2;
        }

        private String pwd2;

        @Override
        protected boolean verifyPwd() {
            // Accepts lengths 6 to 20: 5 characters fail the first test and 21 fail the second.
            // Only pwd1's length is checked, but the equality test below means pwd2 must match it.
            if ((pwd1.length() <= 5) || (pwd1.length() >= 21)) {
                UIUtils.toast("密码长度应该为6-20");
                return false;
            } else if (!pwd1.equals(pwd2)) {
                UIUtils.toast("两次输入密码不同");
                return false;
            }
            return true;
        }

        @Override
        protected void invokeApi() {
            // The platform and uid extras are passed as read; if missing, the request gets null
            // for them.
            Bundle bundle = getIntent().getExtras();
            String platform = bundle.getString("platform");
            String openId = bundle.getString("uid");
            // The request is kept in the public regApi field and carries the current invite text,
            // which may be empty.
            regApi = new RegisterApi(registerListener, userName, pwd1, inviteEdit.getText()
                    .toString(), platform, openId, registerErrorListener, getActivity());
            getRequestManager().call(regApi);
        }

        @Override
        protected String getPwd1() {
            return pwd1;
        }

        @Override
        protected String getPwd2() {
            return pwd2;
        }
    }
}
