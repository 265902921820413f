/*
 * A message row cell that reuses the text cell's label, arrow and line handling with its own
 * layout. It adds views for the time, a front layer, remove and delete buttons and a checkable
 * main content area, each exposed by a getter. applyTheme gives the front layer a window
 * background after the text cell's theming.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.kaozhengbao.R;

public class SectionItemMessageCell extends SectionItemTextCell {
	@ViewId(R.id.day)
	CheckedTextView messageTimeView;
	@ViewId(R.id.front)
	CheckableLinearLayout frontLayout;
	@ViewId(R.id.remove)
	Button btnRemove;
	@ViewId(R.id.btn_delete)
    CheckedTextView deleteBtn;
	@ViewId(R.id.main_content)
	CheckableRelativeLayout mainContent;
	public SectionItemMessageCell(Context context) {
		super(context);
		// Only this constructor sets the id to reuse_view; the attribute constructors keep
		// whatever id the XML assigns.
		setId(R.id.reuse_view);
	}

	public SectionItemMessageCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SectionItemMessageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckedTextView getMessageTimeView() {
		return this.messageTimeView;
	}
    
    @Override
    public void applyTheme() { 
        super.applyTheme(); 
        getThemePlugin().applyBackgroundDrawable(frontLayout, R.drawable.bg_window);
    }
    public Button getBtnRemove() {
    	return btnRemove;
    }
    
    public CheckableRelativeLayout getcheckableRelative() {
    	return mainContent;
    }
    
    public CheckedTextView getDeleteBtn() {
    	return deleteBtn;
    }
	@Override
	protected int getLayoutId() {
		return R.layout.view_section_item_message_cell;
	}
}
