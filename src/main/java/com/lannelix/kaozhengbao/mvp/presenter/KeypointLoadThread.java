/*
 * Background thread that reads one keypoint from the presenter's model and sends it to the
 * presenter's handler with message code 1.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import android.os.Message;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

class KeypointLoadThread extends Thread {
	final int keypointId;
	final ILoadKeypointDetailPresenterImpl presenter;
	KeypointLoadThread(ILoadKeypointDetailPresenterImpl presenter,int keypointId){
		this.presenter = presenter;
		this.keypointId = keypointId;
	}
	
	@Override
	public void run() {
		try {
			KeyPoint result = presenter.keypointModel.getKeypoint(keypointId);
			// Message.obtain takes a pooled message instead of allocating a new one.
			Message msg = Message.obtain();
			msg.obj = result;
			// keypoint loaded
			msg.what = 1;
			presenter.handler.sendMessage(msg);
		} catch (Exception e) {
			presenter.view.onFail();
			e.printStackTrace();
		}
	}
}
