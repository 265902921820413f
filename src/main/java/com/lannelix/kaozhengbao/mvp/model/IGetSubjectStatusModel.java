/*
 * Contract for asking the status of one subject, with the answer given through the listener.
 */
package com.lannelix.kaozhengbao.mvp.model;

public interface IGetSubjectStatusModel {
	public void get(int subjectId, GetSubjectStatusListener listener);
}
