/*
 * Marks the listener's notification deleted through MessageLogic by its message id, run on the
 * single-thread pool rather than in the click handler.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.lannelix.kaozhengbao.logic.MessageLogic;

/**
 * 删除消息通知
 */
class DeleteNotificationTask implements Runnable{

	final DeleteNotificationListener listener;

    DeleteNotificationTask(DeleteNotificationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		MessageLogic.getInstance().setMessageDeleted(listener.notification.getMessage_id());
	}
}
