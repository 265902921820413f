/*
 * Click handler for a subject row: a subject not yet downloaded opens the download dialog for its
 * row, and any other subject is entered directly through the adapter.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.data.home.Subject;

class SubjectDownloadListener implements View.OnClickListener {
    final SubjectManagerActivity.SubjectAdapter adapter;
    final Subject subject;
    final int position;

    SubjectDownloadListener(SubjectManagerActivity.SubjectAdapter adapter, Subject subject,
            int position) {
        this.adapter = adapter;
        this.subject = subject;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only an isDownload value of 0 counts as not downloaded; 1 or any other value enters the
        // subject.
        if (subject.getIsDownload() == 0) {
            adapter.activity.showDownloadDialog(subject, position);
        } else {
            adapter.enterSubject(subject);
        }
    }

}
