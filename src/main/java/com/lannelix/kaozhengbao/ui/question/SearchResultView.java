/*
 * One row of search results. init inflates a vertical layout and binds its text views and
 * containers by annotation; render fills type, position and title from a question's type code,
 * zero-based index, title and result count. applyTheme colors the four text views and sets the
 * content background through the theme plugin. questionDec and relativeTop are bound here but
 * their contents are never set in this class.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.util.QuestionUtils;

public class SearchResultView extends FCLinearLayout {
	@ViewId(R.id.tv_question_type)
	private TextView questionType;
	@ViewId(R.id.tv_question_index)
	private TextView questionIndex;
	@ViewId(R.id.tv_question_dec)
	private TextView questionDec;
	@ViewId(R.id.tv_question_name)
	private TextView questionName;
	@ViewId(R.id.relative_top)
	private RelativeLayout relativeTop;
	@ViewId(R.id.layout_content)
	private LinearLayout layoutContent;

	public SearchResultView(Context context) {
		super(context);
	}

	public SearchResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		// Every instance gets the same reuse_view id, so the id alone cannot tell rows apart.
		setId(R.id.reuse_view);
		setOrientation(VERTICAL);
		inflater.inflate(R.layout.view_search_reslut, this, true);
		Injector.inject(SearchResultView.this, this);
		// Adds 10 pixels of bottom padding below each row; setPadding takes raw pixels, not dp.
		setPadding(0, 0, 0, 10);
	}

	public void render(int type, int index, String title, int size) {
		// The numeric type code is mapped to its display text.
		questionType.setText(QuestionUtils.QuestionType2Text(type));
		// Index is zero-based, so index 0 with size 12 shows "1/12".
		questionIndex.setText(String.valueOf(index + 1) + "/" + size);
		questionName.setText(title);

	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyTextColor(questionType, R.color.main_text_color);
		getThemePlugin()
				.applyTextColor(questionIndex, R.color.main_text_color);
		getThemePlugin().applyTextColor(questionDec, R.color.main_text_color);
		getThemePlugin().applyTextColor(questionName, R.color.main_text_color);
		// The content area's background drawable also goes through the theme plugin, so it follows
		// theme changes like the text colors.
		getThemePlugin().applyBackgroundDrawable(layoutContent,
				R.drawable.seach_result_bg);

	}
}
