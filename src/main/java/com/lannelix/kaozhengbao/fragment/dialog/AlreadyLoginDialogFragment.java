/*
 * Alert dialog reporting that the account signed in on another device. Both buttons dismiss it and
 * then run the same restart-to-login routine.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.os.Bundle;

import com.lannelix.android.common.broadcast.intent.KillActivityIntent;
import com.lannelix.kaozhengbao.util.ActivityUtils;

public class AlreadyLoginDialogFragment extends AlertDialogFragment {

    @Override
    protected String getMessage() {
        return "检测到您的账户已经在其他设备登录";
    }

    @Override
    protected void onNegativeButtonClick() {
        dismiss();
        restartToLogin();
    }

    @Override
    protected void onPositiveButtonClick() {
        dismiss();
        restartToLogin();
    }

    /**
     * Broadcasts KillActivityIntent("all") and opens login with "from" set to the host activity's
     * simple class name. It then finishes the host activity, which must still be attached here.
     */
    private void restartToLogin() {
        mContextDelegate.sendLocalBroadcast(new KillActivityIntent("all"));
        Bundle bundle = new Bundle();
        bundle.putString("from", getActivity().getClass().getSimpleName());
        ActivityUtils.toLoginActivity(getActivity(), bundle);
        getActivity().finish();
    }
}
