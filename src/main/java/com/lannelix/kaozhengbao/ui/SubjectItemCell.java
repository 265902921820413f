/*
 * A subject row cell built on the text cell with its own layout and a delete button exposed by
 * getDeleteBtn; the arrow is hidden after construction.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class SubjectItemCell extends SectionItemTextCell{
	@ViewId(R.id.ctv_delete_btn)
	private CheckedTextView deleteBtn;
	public SubjectItemCell(Context context) {
		super(context);
	}
	public SubjectItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SubjectItemCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		// This runs after super.init has applied showArrow, so the arrow ends up hidden whatever
		// that attribute says.
		imgArrow.setVisibility(View.GONE);
	}
	
	public CheckedTextView getDeleteBtn() {
		return deleteBtn;
	}
	
	
	@Override
	protected int getLayoutId() {
    	return R.layout.view_subject_item_cell;
    }
}
