/*
 * Password-recovery screen that gathers a phone or user name, a verification code and a new
 * password. The count-down button requests a code through GetVerificationCodeClickListener, and
 * FindPasswordCountDownDelegate drives its countdown. The modify button hands submission to
 * FindPasswordSubmitClickListener. Results arrive in the verification-code, find-password and
 * error listeners, each built with this activity. The package-private getters read the current
 * input fields for those collaborators and store each value in a field as a side effect.
 * applyTheme recolors the container and labels through the theme plugin.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.data.VerificationCode;
import com.lannelix.kaozhengbao.data.api.FindPasswordResult;
import com.lannelix.kaozhengbao.ui.CountDownButton;

/**
 * 找回密码页
 */
public class FindPasswordActivity extends BaseActivity {

    @ViewId(R.id.edt_userName)
    private EditText userNameEdit;

    @ViewId(R.id.edt_ver_code)
    private EditText verCodeEdit;

    @ViewId(R.id.edt_new_pwd)
    private EditText newPwdEdit;

    @ViewId(R.id.btn_count_down)
    CountDownButton countDownButton;
    @ViewId(R.id.btn_modify_password)
    private Button modifyPasswordButton;
    
    @ViewId(R.id.tv_tips)
    private TextView tipsView;
    
    @ViewId(R.id.lLayout_content)
    private LinearLayout contentLayout;
    @ViewId(R.id.lable_phone)
    private TextView phoneLabel;
    @ViewId(R.id.lable_ver_code)
    private TextView verCodeLabel;
    @ViewId(R.id.lable_new_password)
    private TextView newPasswordLabel;

    private CountDownButton.CountDownDelegate countDownDelegate = new FindPasswordCountDownDelegate(this);

    /**
     * These fields mirror the last values read by the getters and are rewritten on every getter
     * call.
     */
    private String userName;
    private String verCode;
    private String newPassword;
    
    Response.Listener<VerificationCode> verCodeListener = new VerificationCodeResponseListener(this);
    Response.Listener<FindPasswordResult> findPasswordListener = new FindPasswordResponseListener(this);
    Response.ErrorListener errorListener = new FindPasswordErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        bindListeners();
    }
    
    final String getUserName() {
        // Read fresh from the field on each call, trimmed, so an empty field yields "".
        userName = userNameEdit.getText().toString().trim();
        return userName;
    }
    
    final String getVerCode() {
        // The emptiness check uses the trimmed text, but a non-blank code is stored untrimmed. For
        // example, " 1234 " is returned with its spaces, while "   " becomes "".
        if (!verCodeEdit.getText().toString().trim().equals("")) {
            verCode = verCodeEdit.getText().toString();
        } else {
            verCode = "";
        }
        return verCode;
    }
    
    final String getNewPassword() {
        newPassword = newPwdEdit.getText().toString().trim();
        return newPassword;
    }

    private void bindListeners() {
        countDownButton.setOnClickListener(new GetVerificationCodeClickListener(this));
        // Attaches the delegate to the button so the button can call back into this activity
        // during its countdown.
        countDownDelegate.delegate(countDownButton);
        modifyPasswordButton.setOnClickListener(new FindPasswordSubmitClickListener(this));
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The container background and four text colors are applied through the theme plugin after
        // the base theme.
        getThemePlugin().applyBackgroundColor(contentLayout, R.color.bg_main_container);
        getThemePlugin().applyTextColor(tipsView, R.color.main_text_color);
        getThemePlugin().applyTextColor(newPasswordLabel, R.color.main_text_color);
        getThemePlugin().applyTextColor(phoneLabel, R.color.main_text_color);
        getThemePlugin().applyTextColor(verCodeLabel, R.color.main_text_color);
    }
}
