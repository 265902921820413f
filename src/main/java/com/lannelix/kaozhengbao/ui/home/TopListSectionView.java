/*
 * Section-header version of the list row: it uses its own layout and exposes an extra count text
 * on the right.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class TopListSectionView extends TopListChildView {
	@ViewId(R.id.tv_right_count)
	private TextView rightCountView;

	public TopListSectionView(Context context) {
		super(context);
	}

	/**
	 * The parent's init reads this, so the section layout must also contain every id the parent
	 * binds.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.view_top_section_item;
	}

	public TextView rightCount() {
		return rightCountView;
	}
}
