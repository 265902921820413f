/*
 * When the "take photo" sheet item is chosen, this asks the host activity to start the camera
 * action. The dialog must be attached to a UserCenterActivity.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import com.lannelix.kaozhengbao.activity.profile.UserCenterActivity;

class TakePhotoClickListener
    implements com.lannelix.kaozhengbao.fragment.dialog.ChooseDialog.OnSheetItemClickListener
{

    final ChooseImageDialog fragment;

    TakePhotoClickListener(ChooseImageDialog fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(int which)
    {
        ((UserCenterActivity)fragment.getActivity()).doTakePhotoAction();
    }
}
