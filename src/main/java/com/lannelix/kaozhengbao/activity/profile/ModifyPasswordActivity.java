/*
 * The submit listener checks both fields and sends them with ModifyPasswordApi. The success
 * listener stores a hash of the new password and closes the screen. The error listener does
 * nothing, so the screen stays open for another try.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.ModifyPasswordApi;
import com.lannelix.kaozhengbao.data.api.ModifyPasswordResult;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.util.MD5Utils;

/**
 * Changes the logged-in user's password: the old one and the new one (6-20 characters, as at
 * registration) go to the server, which checks the old one.
 */
public class ModifyPasswordActivity extends BaseActivity {

    @ViewId(R.id.titleBar)
    private BackBar titleBar;
    @ViewId(R.id.edt_old_pwd)
    EditText oldPwdEdit;
    @ViewId(R.id.edt_new_pwd)
    EditText newPwdEdit;
    @ViewId(R.id.btn_modify_password)
    private Button submitButton;

    /**
     * Set in the submit listener and read later in ModifiedListener, since the reply carries no
     * password.
     */
    String newPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle("修改密码");
        submitButton.setOnClickListener(new SubmitClickListener());
    }

    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both fields are trimmed, unlike the password on the login screen.
            String oldPassword = oldPwdEdit.getText().toString().trim();
            newPassword = newPwdEdit.getText().toString().trim();
            if (oldPassword.equals("")) {
                UIUtils.toast("请输入原密码");
            } else if (newPassword.length() <= 5 || newPassword.length() >= 21) {
                UIUtils.toast("密码长度应该为6-20");
            } else {
                // New listener objects are made for each submit; a second tap before the reply
                // sends a second request.
                getRequestManager().call(new ModifyPasswordApi(new ModifiedListener(), new ModifyErrorListener(),
                        getActivity(), oldPassword, newPassword));
            }
        }
    }

    class ModifiedListener implements Response.Listener<ModifyPasswordResult> {
        @Override
        public void onResponse(ModifyPasswordResult response) {
            // The stored MD5 hex is replaced, matching what LoginActivity saves after a password
            // login.
            getDatasource().getPrefStore().savePassword(MD5Utils.md5AndHex(newPassword));
            UIUtils.toast("密码修改成功");
            finish();
        }
    }

    /**
     * Failures leave the screen open; the request's own handling shows the server's message.
     */
    class ModifyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
