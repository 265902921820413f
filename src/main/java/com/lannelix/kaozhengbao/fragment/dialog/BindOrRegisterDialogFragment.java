/*
 * Alert dialog that sends the user either to registration or to account binding, depending on the
 * button pressed.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.content.Intent;

import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.kaozhengbao.activity.profile.BindAccountActivity;
import com.lannelix.kaozhengbao.activity.profile.RegisterActivity;

/**
 * The negative button leads to registration and the positive one to account binding. Both close
 * every activity first and pass on the dialog's arguments (the SSO "uid" and "platform").
 */
public class BindOrRegisterDialogFragment extends AlertDialogFragment {
    @Override
    protected String getMessage() {
        return "已有考证宝账号可以绑定，没有考证宝账户，赶快去注册吧！";
    }

    @Override
    protected void onNegativeButtonClick() {
        dismiss();
        goToRegister();
    }

    @Override
    protected void onPositiveButtonClick() {
        dismiss();
        goToBindAccount();
    }

    private void goToRegister() {
        mContextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));
        Intent intent = new Intent(mContextDelegate.getActivity(), RegisterActivity.class);
        // The dialog's arguments are forwarded as extras to the started activity. The bind path
        // does the same.
        intent.putExtras(getArguments());
        // The activity is started as a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContextDelegate.getActivity().startActivity(intent);
    }

    private void goToBindAccount() {
        mContextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));
        Intent intent = new Intent(mContextDelegate.getActivity(), BindAccountActivity.class);
        intent.putExtras(getArguments());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContextDelegate.getActivity().startActivity(intent);
    }

    @Override
    protected String getNegativeButtonLabel() {
        return "去注册";
    }

    @Override
    protected String getPositiveButtonLabel() {
        return "绑定账号";
    }


}
