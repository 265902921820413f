/*
 * Single callback that receives the exam time read for a subject, as a long.
 */
package com.lannelix.kaozhengbao.mvp.model;

public interface GetTimeListener {

	public void onSuccess(long examTime);
}
