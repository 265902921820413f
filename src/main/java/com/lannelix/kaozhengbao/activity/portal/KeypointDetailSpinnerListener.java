/*
 * Handles the keypoint detail title bar for KeypointDetailActivity. Choosing an option stores its
 * position as the current item's flag, then broadcasts ChangeFontSizeIntent and queues
 * KeypointDetailRefreshTask to save progress. The other buttons open the read-setting dialog, the
 * mark dialog, the wrong-question list or the comment screen for the current keypoint. The string
 * selection, left, right and nothing-selected callbacks do nothing.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckedTextView;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.activity.profile.CommentActivity;
import com.lannelix.kaozhengbao.activity.question.KeypointWrongQuestionActivity;
import com.lannelix.kaozhengbao.broadcast.intent.ChangeFontSizeIntent;
import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.lannelix.kaozhengbao.fragment.dialog.MarkDialog;
import com.lannelix.kaozhengbao.fragment.dialog.ReadSettingDialogFragment;
import com.lannelix.kaozhengbao.logic.UserLogic;
import com.lannelix.kaozhengbao.ui.bar.KeypointDetailSpinnerTitleBar;
import com.lannelix.kaozhengbao.util.ActivityUtils;

class KeypointDetailSpinnerListener extends KeypointDetailSpinnerTitleBar.KeypointSpinnerDelegate {

    final KeypointDetailActivity activity;

    KeypointDetailSpinnerListener(KeypointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(String object) {
        handleSubjectText(object);
    }

    public void handleSubjectText(String object) {
    }

    @Override
    public void onLeftClick(CheckedTextView checkedTextView) {
    }

    @Override
    public void onRightClick(CheckedTextView checkedTextView) {

    }

    @Override
    public void onNotingSelected() {

    }

    @Override
    public void onSubjectSelected(int position, String str) {
        FCLog.d(this, "position:" + position + "str:" + str);
        // The dropdown position becomes the flag, so picking the third entry (position 2) stores
        // flag 2 on the item at the current index.
        KeyPointListItem currentItem = this.activity.kpList.get(this.activity.getCurrentIndex());
        currentItem.setFlag(position);
        this.activity.kpList.set(this.activity.getCurrentIndex(), currentItem);
        this.activity.mContextDelegate.sendLocalBroadcast(new ChangeFontSizeIntent());
        // The database save is not done here but queued on the activity's single-thread pool,
        // after the list has been updated.
        this.activity.mContextDelegate.execTaskInSingleThreadPool(new KeypointDetailRefreshTask(this));
    }

    @Override
    public void onReadSettingClicked() {
        FCLog.d(this, "onReadSettingClicked");
        this.activity.mContextDelegate.showDialog(ReadSettingDialogFragment.class);
    }

    @Override
    public void onWrongQuestionClicked() {
        // The wrong-question screen gets the subject, the unit (taken from chapterId), the current
        // keypoint id and the logged-in user id as extras.
        Intent intent = new Intent(this.activity,KeypointWrongQuestionActivity.class);
        intent.putExtra("subjectId", this.activity.subjectId);
        intent.putExtra("unitId", this.activity.chapterId);
        intent.putExtra("kpId", this.activity.getCurrentKpListItem().getKp_id());
        intent.putExtra("userId", UserLogic.getInstance().getLoginUserId());

        Log.i("dev_tag", "dev_tag  subjectId: " + this.activity.subjectId + " unitId: " + this.activity.chapterId + " position: " + this.activity.position);
        this.activity.startActivity(intent);
    }

    @Override
    public void onReadFlagClicked() {
        // MarkDialog reads its starting flag from a static field, so the field must be set before
        // the dialog is shown. Here it comes from the activity's currentItem field, not from
        // getCurrentKpListItem.
        MarkDialog.flag = this.activity.currentItem.getFlag();
        this.activity.mContextDelegate.showDialog(MarkDialog.class);
    }

    @Override
    public void onCommentsClicked() {
        Bundle bundle = new Bundle();
        // CommentActivity receives only the current keypoint's id.
        bundle.putInt("kpId", this.activity.getCurrentKpListItem().getKp_id());
        ActivityUtils.toActivity(this.activity.getActivity(), CommentActivity.class, bundle);
    }
}
