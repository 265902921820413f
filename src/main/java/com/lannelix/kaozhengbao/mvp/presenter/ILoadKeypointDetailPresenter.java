/*
 * Presenter contract for loading one keypoint's detail by its id.
 */
package com.lannelix.kaozhengbao.mvp.presenter;

public interface ILoadKeypointDetailPresenter {
	void loadKeypoint(int keypointId);
}
