/*
 * Moves the WrongAndCollectedQuestionActivity pager when the switching bar's state changes.
 */
package com.lannelix.kaozhengbao.activity.question;

import com.lannelix.kaozhengbao.ui.bar.QuestionSwitchingBar;

class QuestionSwitcherPageDelegate extends QuestionSwitchingBar.QuestionSwitcherDelegate {

  final WrongAndCollectedQuestionActivity activity;

  QuestionSwitcherPageDelegate(WrongAndCollectedQuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSwitcherStateChanged(boolean state) {
    // True scrolls to page 0; false scrolls to the first collected question as reported by the
    // adapter. Both moves are animated.
    if (state) {
      activity.pager.setCurrentItem(0, true);
    } else {
      activity.pager.setCurrentItem(activity.pagerAdapter.getFirstCollectedQuestionIndex(), true);
    }
  }
}
