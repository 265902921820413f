/*
 * Supplies KeyPoint items to the prefetcher by loading each id through KeypointLogic, one lookup
 * per id.
 */
package com.lannelix.kaozhengbao.logic.question;

import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.datasource.FCDataPrefetcher;
import com.lannelix.kaozhengbao.logic.KeypointLogic;

public class KeypointPrefetcher extends FCDataPrefetcher<KeyPoint>{

	public KeypointPrefetcher(int index, int[] ids, KeyPoint[] keypoints) {
		super(index, ids, keypoints);
	}

	@Override
	protected KeyPoint[] getFromDb(int index, int[] ids) {
		KeyPoint[] keypoint = new KeyPoint[ids.length];
		for(int i = 0;i < ids.length;i++){
			KeyPoint point = KeypointLogic.getInstance().getKeypoint(ids[i]);
			// A missing keypoint becomes an empty KeyPoint, so the result never holds null and
			// matches ids in length and order.
			if(point == null) {
				point = new KeyPoint();
			}
			keypoint[i] = point;
		}
		return keypoint;
	}


}
