/*
 * An abstract bar that inflates a subclass layout into itself, then finds its left, right and
 * title views by id. It pins them to the left edge, the right edge and the horizontal centre, each
 * centred vertically. The ids come from XML attributes and fall back to getLeftId, getRightId and
 * getTitleId, which a subclass overrides. Each view is shown or set to GONE according to its
 * visibility flag. Binding runs after init inflates the layout and again in onFinishInflate, and
 * then the afterInflate hook runs.
 */
package com.lannelix.android.common.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.kaozhengbao.R;

public abstract class NavigationBar extends FCRelativeLayout {

  private int leftId;
  private int rightId;
  private int titleId;
  protected boolean leftVisible;
  protected boolean rightVisible;
  protected boolean titleVisible;

  protected View leftView;
  protected View rightView;
  protected View titleView;

  public NavigationBar(Context context) {
    super(context);
  }

  public NavigationBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private void bindBarViews() {
    // The null check on the field binds each view only once. The second call picks up only the
    // views the first call could not find, such as children inflated from XML.
    if (leftId != 0 && findViewById(leftId) != null && leftView == null) {
      this.leftView = findViewById(leftId);
      LayoutParams params = (LayoutParams) leftView.getLayoutParams();
      // RelativeLayout.TRUE turns the rule on.
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      // The params are set back on the view so the added rules take effect in the next layout.
      leftView.setLayoutParams(params);
      if (leftVisible) {
        this.leftView.setVisibility(View.VISIBLE);
      } else {
        this.leftView.setVisibility(View.GONE);
      }
    }

    if (rightId != 0 && findViewById(rightId) != null && rightView == null) {
      this.rightView = findViewById(rightId);
      LayoutParams params = (LayoutParams) rightView.getLayoutParams();
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      rightView.setLayoutParams(params);
      if (rightVisible) {
        this.rightView.setVisibility(View.VISIBLE);
      } else {
        this.rightView.setVisibility(View.GONE);
      }
    }

    if (titleId != 0 && findViewById(titleId) != null && titleView == null) {
      this.titleView = findViewById(titleId);
      LayoutParams params = (LayoutParams) titleView.getLayoutParams();
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      titleView.setLayoutParams(params);
      if (titleVisible) {
        this.titleView.setVisibility(View.VISIBLE);
      } else {
        this.titleView.setVisibility(View.GONE);
      }
    }
  }

  protected void afterInflate() {
  }

  @Override
  public void applyTheme() {
    super.applyTheme();
    this.getThemePlugin()
        .applyBackgroundDrawable(this, R.drawable.shape_title_bar_bg);
  }

  protected int getLeftId() {
    return leftId;
  }

  protected abstract int getLayoutId();

  protected int getRightId() {
    return rightId;
  }

  protected int getTitleId() {
    return titleId;
  }

  @Override
  protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    super.init(context, inflater, attrs);
    // With attachToRoot set to true, the layout's views go straight into this bar, so findViewById
    // in bindBarViews can reach them.
    inflater.inflate(getLayoutId(), this, true);
    bindBarViews();
  }

  @Override
  protected void initAttrs(AttributeSet attrs) {
    super.initAttrs(attrs);
    // The left, right and title ids, then their visibility flags, which default to true.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBar, 0, 0);

    leftId = ta.getResourceId(R.styleable.NavigationBar_leftViewId, leftId);
    rightId = ta.getResourceId(R.styleable.NavigationBar_rightViewId, rightId);
    titleId = ta.getResourceId(R.styleable.NavigationBar_titleViewId, titleId);
    leftVisible = ta.getBoolean(R.styleable.NavigationBar_leftVisible, true);
    rightVisible = ta.getBoolean(R.styleable.NavigationBar_rightVisible, true);
    titleVisible = ta.getBoolean(R.styleable.NavigationBar_titleVisible, true);
    ta.recycle();

    // The subclass is asked only when no attribute gave an id. The base getters return the same
    // field, so a subclass must override them to supply a default. In TitleBar, a missing
    // leftViewId leaves 0 and getLeftId gives R.id.checked_left.
    if (leftId == 0) {
      this.leftId = getLeftId();
    }

    if (rightId == 0) {
      this.rightId = getRightId();
    }

    if (titleId == 0) {
      this.titleId = getTitleId();
    }

  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    bindBarViews();
    afterInflate();
  }

  public View leftView() {
    return leftView;
  }
  
  public View rightView() {
    return rightView;
  }
  
  public View titleView() {
    return titleView;
  }

}
