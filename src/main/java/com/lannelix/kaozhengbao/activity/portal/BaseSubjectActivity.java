/*
 * Base activity for subject-specific screens. It reads the "subject_id" int extra once in onCreate
 * and falls back to 0 when the extra is absent; subclasses then read it through getSubjectId.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.content.Intent;
import android.os.Bundle;

import com.lannelix.kaozhengbao.activity.base.BaseActivity;

public abstract class BaseSubjectActivity extends BaseActivity {
	private int subjectId;

	public int getSubjectId() {
		return subjectId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		subjectId = intent.getIntExtra("subject_id", 0);
	}

}
