/*
 * Contract for fetching a single keypoint by its id.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;

public interface IKeypointModel {
	public KeyPoint getKeypoint(int keypointId);
}
