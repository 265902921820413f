/*
 * Keypoint model that passes the id straight to the shared KeypointLogic instance and returns its
 * result unchanged.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.logic.KeypointLogic;

public class IkeypointModelImpl implements IKeypointModel {
	@Override
	public KeyPoint getKeypoint(int keypointId) {
		return KeypointLogic.getInstance().getKeypoint(keypointId);
	}
}
