/*
 * Loads a keypoint's detail off the main thread. loadKeypoint marks the view as loading and starts
 * a KeypointLoadThread, which reads the model and sends the result to a KeypointMessageHandler
 * that shows it.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

import android.os.Handler;

import com.lannelix.kaozhengbao.mvp.model.IKeypointModel;
import com.lannelix.kaozhengbao.mvp.model.IkeypointModelImpl;
import com.lannelix.kaozhengbao.mvp.view.KeypointDetailView;

public class ILoadKeypointDetailPresenterImpl implements
		ILoadKeypointDetailPresenter {
	KeypointDetailView view;
	IKeypointModel keypointModel;
	private static final int MSG_KEYPOINT_LOADED = 1;
	
	Handler handler = new KeypointMessageHandler(this);
	
	public ILoadKeypointDetailPresenterImpl(KeypointDetailView view){
		this.view = view;
		this.keypointModel = new IkeypointModelImpl();
	}
	@Override
	public void loadKeypoint(int keypointId) {
		view.onLoading();
		new KeypointLoadThread(this,keypointId).start();
	}

}
