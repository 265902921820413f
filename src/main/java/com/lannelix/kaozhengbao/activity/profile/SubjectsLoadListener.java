/*
 * Puts each server subject into subjectsByPosition keyed by subject id, replacing any entry with
 * the same id, then calls loadLocalSubjects. A null response does neither.
 */
package com.lannelix.kaozhengbao.activity.profile;

import com.android.volley.Response;
import com.lannelix.kaozhengbao.data.home.Subject;

/**
 * 从服务器加载科目信息，并存储
 */
class SubjectsLoadListener implements Response.Listener<Subject[]>{
	final SubjectManagerActivity activity;

    SubjectsLoadListener(SubjectManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Subject[] response) {
		handleSubjects(response);
	}

	public void handleSubjects(Subject[] subjects) {
		if (subjects != null) {
			for (Subject subject : subjects) {
				activity.subjectsByPosition.put(subject.getSubjectId(), subject);
			}
			activity.loadLocalSubjects();
		}	
	}
}
