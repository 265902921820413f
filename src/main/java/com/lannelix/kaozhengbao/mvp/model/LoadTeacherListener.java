/*
 * Success returns the teacher array from the request; failure carries no detail.
 */
package com.lannelix.kaozhengbao.mvp.model;

import com.lannelix.kaozhengbao.bean.Teacher;

public interface LoadTeacherListener {

    public void onLoadSuccess(Teacher[] teachers);
    public void onLoadError();
}
