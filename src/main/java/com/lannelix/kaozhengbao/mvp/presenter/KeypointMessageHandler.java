/*
 * Runs on the Looper of the thread that created it and shows the keypoint carried in a code-1
 * message; it ignores every other code.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import android.os.Handler;
import android.os.Message;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

class KeypointMessageHandler extends Handler{
	final ILoadKeypointDetailPresenterImpl presenter;
	KeypointMessageHandler(ILoadKeypointDetailPresenterImpl presenter){
		this.presenter = presenter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// keypoint loaded
		case 1:
			presenter.view.showKeypointView((KeyPoint) msg.obj);
			break;

		default:
			break;
		}
	}
}
