/*
 * Header bar for one answer card group, centred over a fixed background drawable. It shows the
 * group's question type as text, the group's item count and the overall total. render fills all
 * three fields from plain integers.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.util.QuestionUtils;

public class AnswerCardTopView extends FCLinearLayout {

	public AnswerCardTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnswerCardTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnswerCardTopView(Context context) {
		super(context);
	}

	@ViewId(R.id.answer_type)
 	private TextView answerTypeText;
	@ViewId(R.id.answer_count)
	private TextView answerCountText;
	@ViewId(R.id.answer_total)
	private TextView answerTotalText;

	@Override
	public void applyTheme() {
		super.applyTheme();
		// The background is set directly from the drawable resource, not through the theme plugin.
		setBackgroundResource(R.drawable.shape_answer_card_top_bg);
	}

	@Override
	protected void init(Context context, LayoutInflater layoutInflater,
                        AttributeSet attrs) {
		super.init(context, layoutInflater, attrs);
		layoutInflater.inflate(R.layout.view_answer_card_item_index, this);
		Injector.inject(this, this);
		setGravity(Gravity.CENTER);
	}

	public void render(int answerType, int answerCount , int answerTotal){
		// QuestionUtils turns the type code into a label, and the two counts are shown as decimal
		// strings.
		answerTypeText.setText(QuestionUtils.QuestionType2Text(answerType));
		answerCountText.setText(String.valueOf(answerCount));
		answerTotalText.setText(String.valueOf(answerTotal));
	}

}
