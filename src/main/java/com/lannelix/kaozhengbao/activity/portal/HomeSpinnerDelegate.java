/*
 * Handles the home screen's subject spinner and title bar on behalf of HomeActivity. A chosen
 * dropdown item goes to onSubjectChanged, and its id is then stored in subjectId. When nothing is
 * selected, a fresh item with id 0 is used in its place. The left button toggles the activity, and
 * the right button does nothing.
 */
package com.lannelix.kaozhengbao.activity.portal;

import android.widget.CheckedTextView;

import com.lannelix.kaozhengbao.data.home.SelectSubjectDropDownItem;
import com.lannelix.kaozhengbao.ui.bar.SpinnerTitleBar;

class HomeSpinnerDelegate extends SpinnerTitleBar.SpinnerDelegate {

    final HomeActivity activity;

    HomeSpinnerDelegate(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubjectSelected(Object object) {
        // The spinner must supply SelectSubjectDropDownItem objects, since any other type throws
        // ClassCastException at this cast.
        handleSubjectSelected((SelectSubjectDropDownItem)object);
    }

    /**
     * onSubjectChanged runs before subjectId is updated, so during that call the activity still
     * holds the previous subject's id.
     */
    public void handleSubjectSelected(SelectSubjectDropDownItem item) {
        this.activity.onSubjectChanged(item);
        this.activity.subjectId = item.getSubjectId();
    }

    @Override
    public void onLeftClick(CheckedTextView checkedTextView) {
        this.activity.toggle();
    }

    @Override
    public void onRightClick(CheckedTextView checkedTextView) {
    }

    @Override
    public void onNotingSelected() {
        SelectSubjectDropDownItem item = new SelectSubjectDropDownItem();
        item.setSubjectId(0);
        this.activity.onSubjectChanged(item);
        this.activity.subjectId = 0;
    }
}
