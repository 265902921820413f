/*
 * The Volley success callback for the set-nickname request. It casts the response to
 * SetNickNameApi.Result, though the result itself is never read.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.android.volley.Response;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.activity.profile.UserCenterActivity;
import com.lannelix.kaozhengbao.api.SetNickNameApi;
import com.lannelix.kaozhengbao.broadcast.intent.UpdateUserInfoIntent;
import com.lannelix.kaozhengbao.datasource.DataSource;

class SetNicknameSuccessListener implements Response.Listener
{
    final NicknameDialog dialog;

    SetNicknameSuccessListener(NicknameDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * The steps run in this order: toast, dismiss the dialog, and store the EditText's text as the
     * nickname, not a value from the result. Then it sends UpdateUserInfoIntent as a local
     * broadcast and calls setNickname on the host activity, which must be a UserCenterActivity.
     */
    public void onNicknameSaved(SetNickNameApi.Result result) {
        UIUtils.toast("设置成功");
        dialog.dismiss();
        DataSource.getInstance().getPrefStore().saveUserNickName(dialog.edit.getText().toString());
        dialog.mContextDelegate.sendLocalBroadcast(new UpdateUserInfoIntent());
        ((UserCenterActivity)dialog.getActivity()).setNickname();
    }

    public void onResponse(Object obj)
    {
        onNicknameSaved((SetNickNameApi.Result)obj);
    }
}
