/*
 * Completes LoadPapersTask by closing the loading dialog and refreshing the paper adapter with the
 * rebuilt groups. It then expands every group so all papers show at once.
 */
package com.lannelix.kaozhengbao.activity.profile;

/**
 * 加载完成
 */
class LoadPapersDoneTask implements Runnable {

    final LoadPapersTask task;

    LoadPapersDoneTask(LoadPapersTask task) {
		this.task = task;
	}

	@Override
    public void run() {
    	task.activity.mContextDelegate.dismissDialog(RealQuesstionActivity.LoadingPaperDialogFragment.class);
    	task.activity.paperAdapter.notifyDataSetChanged();
    	for(int i = 0; i < task.activity.paperAdapter.getGroupCount(); i++)
    		task.activity.expandListView.expandGroup(i);
    }
}
