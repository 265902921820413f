/*
 * Rebuilds the activity's grouped paper lists from the user's papers. groupTypes maps each group
 * position to a paper type, and groupPapers maps each type to that type's papers. A type gets a
 * group only when its stored paper count is nonzero, so group positions start at 0 with no gaps.
 * When done, the task posts LoadPapersDoneTask to refresh the view.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.util.Log;

import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.question.UserPaper;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.logic.question.PaperLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取试卷信息
 */
class LoadPapersTask implements Runnable {

    final RealQuesstionActivity activity;

    LoadPapersTask(RealQuesstionActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() {    	
    	List<UserPaper> list  = PaperLogic.getInstance().getListUserPaper();
        activity.groupTypes.clear();
        activity.groupPapers.clear();
        int countType0 = DataSource.getInstance().getPrefStore().getPaperCount(0);
        int countType1 = DataSource.getInstance().getPrefStore().getPaperCount(1);
        // Example: counts 0 and 5 give the single entry {0→1}, so type 1 papers appear at position
        // 0. When both counts are zero, no groups are built at all.
        if(countType0 != 0 && countType1 != 0){
        	activity.groupTypes.put(0, 0);
        	activity.groupTypes.put(1, 1);
        } else if(countType0 == 0 && countType1 != 0){
        	activity.groupTypes.put(0, 1);
        } else if(countType0 != 0 && countType1 == 0) {
        	activity.groupTypes.put(0, 0);
        }
        for(Map.Entry<Integer, Integer> entry: activity.groupTypes.entrySet()) {
        	Log.d("test", entry.getKey() + "=" + entry.getValue());
        	List<UserPaper> papers = new ArrayList<UserPaper>();
        	// Each type's list is filtered from the full paper list, so it holds only papers whose
        	// type equals the group's mapped type, possibly none.
        	for(UserPaper paper : list) {
        		if(paper.getType() == entry.getValue())
        			papers.add(paper);
        	}
        	activity.groupPapers.put(entry.getValue(), papers);
        }
        UniRuntime.getInstance().postRunnable(new LoadPapersDoneTask(this));
    }
}
