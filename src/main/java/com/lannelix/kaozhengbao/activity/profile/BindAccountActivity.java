/*
 * Screen that binds a third-party platform account to a phone number. The button's listener calls
 * bindAccount, which reads platform and uid from the launching intent's extras, checks that the
 * phone field is filled in and sends a BindPlatformApi request. The outcome goes to
 * BindResultListener on success or to BindErrorListener on failure.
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
import com.lannelix.kaozhengbao.api.BindPlatformApi;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

public class BindAccountActivity extends BaseActivity
{
    @ViewId(R.id.btn_modify_password)
    private Button btnModifyPassword;
    @ViewId(R.id.edt_userName)
    private EditText edtUserName;
    @ViewId(R.id.edt_repeat_phone)
    private EditText edtRepeatPhone;
    @ViewId(R.id.lLayout_content)
    private LinearLayout contentLayout;
    @ViewId(R.id.lable_phone)
    private TextView lablePhone;
    @ViewId(R.id.lable_ver_code)
    private TextView lableVerCode;

    private String userName;
    private String repeatPhone;
    /**
     * Both listeners are created once at field initialization, hold this activity, and are reused
     * for every bind request.
     */
    private Response.Listener<IntegerResult> bindListener = new BindResultListener(this);
    private Response.ErrorListener bindErrorListener = new BindErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initExtras(savedInstanceState);
        initListeners();
    }

    /**
     * Reads and trims the phone field each time it is called and caches the result in userName; it
     * is package-private, so classes in this package can call it.
     */
    final String getUserName()
    {
        this.userName = this.edtUserName.getText().toString().trim();
        return this.userName;
    }

    /**
     * Blank or whitespace-only input gives an empty string; otherwise the untrimmed text is kept,
     * and bindAccount trims it before sending.
     */
    private String getRepeatPhone()
    {
        if (!this.edtRepeatPhone.getText().toString().trim().equals(""))
        {
            this.repeatPhone = this.edtRepeatPhone.getText().toString();
        }
        else
        {
            this.repeatPhone = "";
        }
        return this.repeatPhone;
    }

    private void initListeners()
    {
        this.btnModifyPassword.setOnClickListener(new BindClickListener(this));

    }

    private void initExtras(Bundle savedInstanceState)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_bind_account;
    }

    final void bindAccount()
    {
        // Expects the launching intent to carry platform and uid string extras.
        Bundle bundle = this.getIntent().getExtras();
        String platform = bundle.getString("platform");
        String uid = bundle.getString("uid");

        // An empty phone number stops here with a "phone number cannot be empty" toast, and no
        // request is sent.
        if (getUserName().length() == 0)
        {
            UIUtils.toast("手机号不能为空");
        }
        else
        {
            // getUserName is called again here, so the field is read a second time when the
            // request is built.
            getRequestManager().call(
                    new BindPlatformApi(platform, uid, getUserName(), getRepeatPhone().trim(), bindListener,
                            bindErrorListener, getActivity()));
        }
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // Applies the base theme first, then themes the content background and both label colors.
        getThemePlugin().applyBackgroundColor(this.contentLayout, R.color.bg_main_container);
        getThemePlugin().applyTextColor(this.lablePhone, R.color.main_text_color);
        getThemePlugin().applyTextColor(this.lableVerCode, R.color.main_text_color);
    }
}
