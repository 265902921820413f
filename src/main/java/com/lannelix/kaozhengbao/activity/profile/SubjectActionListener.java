/*
 * Click handler bound to one subject row that asks SubjectManagerActivity to show its delete
 * dialog for that subject and row position, always passing 0 as the middle argument.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.lannelix.kaozhengbao.data.home.Subject;

class SubjectActionListener implements View.OnClickListener {
    final SubjectManagerActivity.SubjectAdapter adapter;
    final Subject subject;
    final int position;

    SubjectActionListener(SubjectManagerActivity.SubjectAdapter adapter, Subject subject,
            int position) {
        this.adapter = adapter;
        this.subject = subject;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showDeleteDialog(subject, 0, position);
    }

}
