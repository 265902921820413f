/*
 * Shows one keypoint's detail: a title text view above a TextWebView for the content, with a
 * divider line below. It takes part in the app's text-size changes through IChangeTextSize. Both
 * the grow and shrink calls funnel into setTextSize, which keeps the title and content sizes in
 * step.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.font.FontPlugin;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.listener.IChangeTextSize;

public class KeypointDetailItemView extends KeypointReadItemView implements IChangeTextSize {

	@ViewId(R.id.kp_detail_content)
	private TextWebView contentView;

	@ViewId(R.id.kp_detail_title)
	private TextView titleView;

	@ViewId(R.id.item_detail_bottom_line)
	private View bottomLine;

	public KeypointDetailItemView(Context context) {
		super(context);
		setId(R.id.keypoint_detail_view);

		int padding10 = UIUtils.dip2pix(10);
		this.setPadding(padding10, padding10, padding10, 0);

		// Starts at the size held by FontPlugin, so a new item matches the current shared size
		// rather than the layout default.
		setTextSize(FontPlugin.getInstance().getSize());
	}

	@Override
	public void applyTheme() {
		super.applyTheme();

		getThemePlugin().applyTextColor(titleView, R.color.main_text_color);
		getThemePlugin().applyBackgroundColor(bottomLine, R.drawable.list_kp_divider);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_keypoint_detail_item;
	}

	public TextView tvKpDetailTitle() {
		return titleView;
	}

	public TextWebView tvKpDetailContent() {
		return contentView;
	}

	public View getBottomLine() {
		return bottomLine;
	}

	@Override
	public void largerText(int size) {
		setTextSize(size);
	}

	@Override
	public void smallerText(int size) {
		setTextSize(size);
	}

	public void setTextSize(int size) {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		// The content's WebView default font size is set two below the title: size 16 gives a 16sp
		// title and a default font size of 14.
		contentView.getSettings().setDefaultFontSize(size - 2);
	}
}
