/*
 * A title bar built on NavigationBar, with a left and a right CheckedTextView and a title TextView
 * from view_title_bar. XML attributes give the side backgrounds and the title text and size, and a
 * side with no background is hidden. Clicks on either side go to a TitleBarDelegate, which can
 * attach itself with delegate(titleBar).
 */
package com.lannelix.android.common.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lannelix.kaozhengbao.R;

public class TitleBar extends NavigationBar {

  public static abstract class TitleBarDelegate {

    public void delegate(TitleBar titleBar) {
      titleBar.setDelegate(this);
    }

    public abstract void onLeftClick(CheckedTextView left);

    public abstract void onRightClick(CheckedTextView right);

  }

  protected Context context;
  private int leftBackgroundResId;
  private int rightBackgroundResId;
  private String title;
  private float titleSize;
  TitleBarDelegate delegate;

  public TitleBar(Context context) {
    super(context);
    this.context = context;
  }

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public TitleBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  @Override
  protected void afterInflate() {
    super.afterInflate();
    // A zero resource id means the side has no background and is hidden, so it is skipped here.
    if (leftBackgroundResId != 0) {
      this.getThemePlugin().applyBackgroundDrawable(leftView(), leftBackgroundResId);
    }
    if (rightBackgroundResId != 0) {
      this.getThemePlugin().applyBackgroundDrawable(rightView(), rightBackgroundResId);
    }
    // The title size is applied only together with XML title text; setTextSize takes the value in
    // scaled pixels, 20 by default.
    if (!TextUtils.isEmpty(title)) {
      titleView().setText(title);
      titleView().setTextSize(titleSize);
    }
    // Listeners are set whether or not a side is visible. Each reads the delegate at click time,
    // so setDelegate can come later.
    leftView.setOnClickListener(new LeftClickListener(this));
    rightView.setOnClickListener(new RightClickListener(this));
  }

  @Override
  public void applyTheme() {
    super.applyTheme();
    // The side backgrounds are reapplied after the bar's own background, using the ids read from
    // XML.
    this.getThemePlugin().applyBackgroundDrawable(leftView, leftBackgroundResId);
    this.getThemePlugin().applyBackgroundDrawable(rightView, rightBackgroundResId);
  }

  @Override
  protected int getLeftId() {
    return R.id.checked_left;
  }

  @Override
  protected int getRightId() {
    return R.id.checked_right;
  }

  @Override
  protected int getTitleId() {
    return R.id.text_title;
  }

  @Override
  protected void initAttrs(AttributeSet attrs) {
    super.initAttrs(attrs);
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, 0);
    leftBackgroundResId = ta.getResourceId(R.styleable.TitleBar_leftBackground, 0);
    rightBackgroundResId = ta.getResourceId(R.styleable.TitleBar_rightBackground, 0);
    title = ta.getString(R.styleable.TitleBar_titleText);
    titleSize = ta.getFloat(R.styleable.TitleBar_titleSize, 20);
    ta.recycle();
    // This runs after the base read the visibility attributes, so a missing background overrides a
    // leftVisible or rightVisible set to true in XML.
    if (leftBackgroundResId == 0) {
      leftVisible = false;
    }
    if (rightBackgroundResId == 0) {
      rightVisible = false;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_title_bar;
  }

  @Override
  public CheckedTextView leftView() {
    return (CheckedTextView) leftView;
  }

  public void renderRight(boolean enable, boolean isChecked) {
    // This sets both states on the right CheckedTextView and leaves its visibility unchanged.
    rightView().setEnabled(enable);
    rightView().setChecked(isChecked);
  }

  @Override
  public CheckedTextView rightView() {
    return (CheckedTextView) rightView;
  }

  public void setDelegate(TitleBarDelegate delegate) {
    this.delegate = delegate;
  }

  public void setTitle(int resourceId) {
    ((TextView) titleView).setText(resourceId);
  }

  public void setTitle(CharSequence title) {
    titleView().setText(title);
  }

  @Override
  public TextView titleView() {
    return (TextView) titleView;
  }
}
