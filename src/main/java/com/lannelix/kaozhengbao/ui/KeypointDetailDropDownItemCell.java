/*
 * List cell for keypoint drop-down sections that reuses SectionDropDownItemCell and supplies only
 * its own layout resource.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;

import com.lannelix.kaozhengbao.R;

public class KeypointDetailDropDownItemCell extends SectionDropDownItemCell {

	public KeypointDetailDropDownItemCell(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_keypoint_drop_down_section_item_cell;
	}
}
