/*
 * Applies subjects loaded by LoadSubjectsTask. It merges them by subject id into
 * subjectsByPosition, where a later put with the same id replaces the earlier one. The edit button
 * shows only if this load returned any subjects. The activity's subjects list is then rebuilt from
 * the map and passed to setItems.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.data.home.Subject;

import java.util.ArrayList;
import java.util.List;

class LoadSubjectsDoneTask implements Runnable {
	final LoadSubjectsTask task;
	final List subjects;

    LoadSubjectsDoneTask(LoadSubjectsTask task, List subjects) {
		this.task = task;
		this.subjects = subjects;
	}

	@Override
	public void run() {
		task.activity.subjects = new ArrayList<Subject>();
		
		for(Subject subject : (List<Subject>)subjects){						
			task.activity.subjectsByPosition.put(subject.getSubjectId(), subject);
		}			
		if(subjects.size() > 0)
			task.activity.editButton.setVisibility(View.VISIBLE);			
		else
			task.activity.editButton.setVisibility(View.GONE);
		// The loop reads the whole map, so it also picks up entries put there earlier, such as
		// server subjects from SubjectsLoadListener.
		for(int position = 0; position < task.activity.subjectsByPosition.size(); position++){
			task.activity.subjects.add(task.activity.subjectsByPosition.valueAt(position));				
		}
		task.activity.setItems(task.activity.subjects);
	}
}
