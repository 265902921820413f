/*
 * Deletes one message notification when its delete control is clicked. The row leaves the adapter
 * at once, and the stored message is marked deleted on the single-thread pool. The screen then
 * switches to an empty-state tip when no rows are left.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.storage.MessageNotification;

class DeleteNotificationListener implements View.OnClickListener{

    final NotificationActivity.InnerAdapter adapter;
	final int position;
	final MessageNotification notification;

    DeleteNotificationListener(NotificationActivity.InnerAdapter adapter, int position, MessageNotification notification) {
		this.adapter = adapter;
		this.position = position;
		this.notification = notification;
	}

	@Override
	public void onClick(View v) {
		// The row is removed before the count check below, so deleting the last remaining row
		// makes getItemCount return 0.
		adapter.removeItem(position);
		adapter.activity.mContextDelegate.execTaskInSingleThreadPool(new DeleteNotificationTask(this));
		UIUtils.toast("消息通知已删除");
		if(adapter.getItemCount() == 0){
			adapter.activity.listView.setVisibility(View.INVISIBLE);
			UIUtils.showTipView(adapter.activity.container, "暂无消息通知", null, R.drawable.ic_no_message);
			adapter.activity.editButton.setVisibility(View.GONE);
		} else {
			adapter.activity.listView.setVisibility(View.VISIBLE);
			adapter.activity.container.bringChildToFront(adapter.activity.listView);
		}
		adapter.notifyDataSetChanged();
	}
}
