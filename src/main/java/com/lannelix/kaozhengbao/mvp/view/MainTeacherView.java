/*
 * View contract that receives an array of Teacher beans to display.
 */
package com.lannelix.kaozhengbao.mvp.view;

import com.lannelix.kaozhengbao.bean.Teacher;

public interface MainTeacherView {
    void showTeachers(Teacher[] teacher);
}
