package com.lannelix.android.common.ui.bar;

import android.view.View;

class RightClickListener implements View.OnClickListener {
  final TitleBar titleBar;

  RightClickListener(TitleBar titleBar) {
    this.titleBar = titleBar;
  }

  @Override
  public void onClick(View v) {
    // The delegate is read on each click, so a later setDelegate takes effect. With none set,
    // clicks do nothing.
    if (this.titleBar.delegate != null) {
      this.titleBar.delegate.onRightClick(this.titleBar.rightView());
    }
  }
}
