/*
 * Contract for loading the teachers for a subject, with the answer given through the listener.
 */
package com.lannelix.kaozhengbao.mvp.model;

public interface ITeacherModel {
	public void getTeachers(int subjectId, LoadTeacherListener listener);
}
