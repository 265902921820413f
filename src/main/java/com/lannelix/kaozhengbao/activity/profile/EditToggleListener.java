/*
 * Flips the subject list between edit and normal mode on each click. It toggles the edit button's
 * checked state itself, relabels the button to match, and switches the adapter's delete mode on or
 * off.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

/**
 * 点击事件：编辑按钮点击
 */
class EditToggleListener implements View.OnClickListener{

    final SubjectManagerActivity activity;

    EditToggleListener(SubjectManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editButton.setChecked(!activity.editButton.isChecked());
		if(activity.editButton.isChecked()){
			activity.editButton.setText("完成");
			((SubjectManagerActivity.SubjectAdapter)activity.adapter).setDeleteMode(true);
		} else {
			activity.editButton.setText("编辑");
			((SubjectManagerActivity.SubjectAdapter)activity.adapter).setDeleteMode(false);
		}
		// unDownloadedCount is reset to 0 on every toggle, in either direction, before the adapter
		// redraws.
		activity.unDownloadedCount = 0;
		activity.adapter.notifyDataSetChanged();
	}
}
