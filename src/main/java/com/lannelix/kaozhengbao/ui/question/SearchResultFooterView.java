/*
 * Footer for the search result list. init inflates the footer layout into this frame and binds its
 * single text view through the annotation injector; render shows the given tip and applyTheme
 * recolors it with the main text color. Both render and applyTheme depend on init having filled
 * contentView.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCFrameLayout;
import com.lannelix.kaozhengbao.R;

public class SearchResultFooterView extends FCFrameLayout {
	@ViewId(R.id.tv_content)
	private TextView contentView;
	
	public SearchResultFooterView(Context context) {
		super(context);
	}

	public SearchResultFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public SearchResultFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_search_history_footer, this, true);
        // Runs after inflate, so the tv_content view already exists when the ViewId-marked field
        // is filled.
        Injector.inject(this, this);
    }
	
	public void render(String tip) {
		contentView.setText(tip);
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyTextColor(contentView, R.color.main_text_color);
	}

}
