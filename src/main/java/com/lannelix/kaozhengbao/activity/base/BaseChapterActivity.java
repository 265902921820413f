package com.lannelix.kaozhengbao.activity.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the question screens. Reads the ids the launcher put in the intent: "subjectId",
 * "chapterId", "unitId", "paperId" and "nodeName". A missing id stays 0, a missing name null.
 */
public abstract class BaseChapterActivity extends BaseActivity {

    public int subjectId;
    public int chapterId;
    public int unitId;
    public int paperId;
    public String nodeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the subclass's setup steps that run from there see them.
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("subjectId", 0);
        chapterId = intent.getIntExtra("chapterId", 0);
        unitId = intent.getIntExtra("unitId", 0);
        paperId = intent.getIntExtra("paperId", 0);
        nodeName = intent.getStringExtra("nodeName");
        super.onCreate(savedInstanceState);
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getPaperId() {
        return paperId;
    }

}
