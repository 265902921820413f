/*
 * A fixed progress box that inflates a message text and a progress image into itself and gives
 * itself a background and a minimum size. Callers can set or hide the message and reach the image.
 * It opts out of theming through isThemeEnable, while applyTheme still colours the message text.
 */
package com.lannelix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.util.StringUtils;

public class ProgressView extends FCRelativeLayout {

  /**
   * These are 80 by 120 dip, converted by UIUtils.dip2pix once, when the class loads.
   */
  private static final int MIN_HEIGHT = UIUtils.dip2pix(80);
  private static final int MIN_WIDTH = UIUtils.dip2pix(120);
  private TextView messageView;
  ImageView progressImage;

  public ProgressView(Context context) {
    super(context);
  }

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProgressView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void applyTheme() {
    super.applyTheme();
    this.getThemePlugin()
        .applyTextColor(messageView, R.color.text_content);
  }

  @Override
  protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    super.init(context, inflater, attrs);
    inflater.inflate(R.layout.view_progress, this);
    // These ids must exist in view_progress, since setTitle, applyTheme and imgProgress use the
    // fields without a null check.
    messageView = (TextView) findViewById(R.id.tv_dialog_msg);
    progressImage = (ImageView) findViewById(R.id.img_progress);

    setBackgroundResource(R.drawable.shape_progress_view_bg);
    setMinimumWidth(MIN_WIDTH);
    setMinimumHeight(MIN_HEIGHT);
  }

  @Override
  public boolean isThemeEnable() {
    return false;
  }

  /**
   * Unlike setTitle(String), this leaves visibility alone, so a message hidden by an empty string
   * stays hidden.
   */
  public void setTitle(int titleId) {
    messageView.setText(titleId);
  }

  public void setTitle(String title) {
    if (StringUtils.isEmpty(title)) {
      messageView.setVisibility(View.GONE);
    } else {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(title);
    }
  }

  public ImageView imgProgress() {
    return progressImage;
  }
}
