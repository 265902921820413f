/*
 * Verification-code check step. It takes the expected code and user name from the intent, compares
 * the user's input against the code, and on a match opens SetPwdActivity with the user name. The
 * count-down button starts counting as soon as the screen is created, and pressing it again goes
 * through GetCodeSendClickListener, with responses handled by GetCodeResponseListener and
 * GetCodeErrorListener. The expected code is saved across recreation so a restored value takes
 * precedence over the intent extra.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.data.VerificationCode;
import com.lannelix.kaozhengbao.ui.CountDownButton;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class GetCodeActivity extends BaseActivity {


    @ViewId(R.id.submit)
    private Button submitButton;
    @ViewId(R.id.count_down_btn)
    private CountDownButton countDownButton;

    @ViewId(R.id.tv_tips)
    private TextView tipsView;
    
    /**
     * Expected code held as an int, so it is compared numerically with what the user typed.
     */
    int verCode;
    
    String userName;

    @ViewId(R.id.inputCode)
    EditText codeInput;

    Response.Listener<VerificationCode> codeListener = new GetCodeResponseListener(this);
    Response.ErrorListener errorListener = new GetCodeErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);
        new GetCodeCountDownDelegate(countDownButton).delegate(countDownButton);
        // The countdown starts immediately on entry, before the views are wired up in setupViews.
        countDownButton.countDown();
        setupViews();
    }
    
    private void readArguments(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // A saved "vcode" wins over the intent's. The intent bundle is still read for userName in
        // both cases, so the caller must supply extras.
        if (savedInstanceState != null && savedInstanceState.containsKey("vcode")) {
            verCode = savedInstanceState.getInt("vcode");
        } else {
            verCode = bundle.getInt("vcode");
        }
        userName = bundle.getString("userName");
    }

    private void setupViews() {
        // Appends the user name on a new line below the tip text already shown in the layout.
        tipsView.setText(tipsView.getText().toString()+"\n"+userName);
        submitButton.setOnClickListener(new GetCodeClickListener(this));
        countDownButton.setOnClickListener(new GetCodeSendClickListener(this));
    }
    
    void verifyCode(int code) {
        // Plain int equality: typing 12 never matches 0012 stored as 12 only if parsing strips
        // zeros; any mismatch toasts and stays on this screen.
        if (code == verCode) {
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            ActivityUtils.toActivity(getActivity(), SetPwdActivity.class, bundle);
        } else {
            UIUtils.toast("验证码错误，请重新输入");
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the current code under "vcode", which readArguments prefers over the intent
        // extra after recreation.
        outState.putInt("vcode", this.verCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_code;
    }
}
