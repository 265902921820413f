/*
 * A ViewPager that can have swiping switched off, can be measured to an aspect ratio, and takes
 * its window background colour from the shared ThemePlugin. The paging flag is read on each touch
 * event and the ratio on each measure pass. Setting either one does not request a new layout.
 */
package com.lannelix.android.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lannelix.android.common.theme.IThemeable;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.R;

public class FCViewPager extends ViewPager implements IThemeable {

  private boolean pagingEnabled = true;
  private AspectRatio aspectRatio;

  public FCViewPager(Context context) {
    super(context);
    this.init(context, null);
  }

  public FCViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context, attrs);
  }
  
  protected void init(Context context, AttributeSet attrs) {
    this.applyTheme();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean result = false;
    // With paging off, the pager intercepts no touch, so child views still get every event.
    if (this.pagingEnabled) {
      result = super.onInterceptTouchEvent(ev);
    }
    return result;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The first pass gives the pager a measured size, which makeMeasureSpec can read. The ratio
    // then supplies width and height specs for a second pass, and only the second result stands.
    if (aspectRatio != null) {
      int[] specs = aspectRatio.makeMeasureSpec(this);
      super.onMeasure(specs[0], specs[1]);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = false;
    if (this.pagingEnabled) {
      result = super.onTouchEvent(event);
    }
    return result;
  }

  public void setPagingEnabled(boolean pagingEnabled) {
    this.pagingEnabled = pagingEnabled;
  }

  public void setRatio(AspectRatio aspectRatio) {
    this.aspectRatio = aspectRatio;
  }

  @Override
  public void applyTheme() {
    this.getThemePlugin()
        .applyBackgroundColor(this, R.color.bg_window);
  }

  @Override
  public boolean isThemeEnable() {
    return true;
  }

  @Override
  public ThemePlugin getThemePlugin() {
    return ThemePlugin.getInstance();
  }
}
