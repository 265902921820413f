/*
 * One answer card cell, showing a question's one-based number, the chosen answer and a saved
 * marker. render reads an AnswerCardItem: ordinary question types show the answer converted to
 * letters, while true/false types turn letter A into a tick and letter B into a cross. The nested
 * AnswerCardItem extends UserAnswer with collected, type, index and id fields that feed this
 * rendering.
 */
package com.lannelix.kaozhengbao.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.util.AnswerUtils;
import com.lannelix.kaozhengbao.util.QuestionUtils;

public class AnswerCardItemView extends FCRelativeLayout {

	@ViewId(R.id.question_index)
	private TextView questionIndexView;

	@ViewId(R.id.tv_answer)
	private TextView answerText;

	@ViewId(R.id.ic_saving)
	private ImageView savingIcon;

	public AnswerCardItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnswerCardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnswerCardItemView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater layoutInflater,
						AttributeSet attrs) {
		super.init(context, layoutInflater, attrs);
		layoutInflater.inflate(R.layout.view_answer_card_item, this);
		Injector.inject(this, this);
		// Keeps the cell at least 50 dp tall, converted to pixels, whatever size the inflated
		// layout measures.
		setMinimumHeight(UIUtils.dip2pix(50));
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(this, R.drawable.selector_option_item_bg);
		getThemePlugin().applyTextColor(answerText, R.color.main_text_color);
		getThemePlugin().applyTextColor(questionIndexView, R.color.main_text_color);
	}

	public void render(int position, AnswerCardItem answerCardItem) {
		long startTime = System.currentTimeMillis();
		// The position is zero-based, so position 0 displays "1".
		questionIndexView.setText(String.valueOf(position + 1));
		if(answerCardItem != null){
			if(!QuestionUtils.isTrueOrFalseType(answerCardItem.getQuestionType())){
				answerText.setText(AnswerUtils.toLetters(answerCardItem.getAnswer()));
			}else{
				// For a true/false answer, letters of "A" show √, letters of "B" show ×, and any
				// other result leaves the text blank.
				if(AnswerUtils.toLetters(answerCardItem.getAnswer()).equals("A")){
					answerText.setText("√");
				}else if(AnswerUtils.toLetters(answerCardItem.getAnswer()).equals("B")){
					answerText.setText("×");
				}else{
					answerText.setText("");
				}
			}
			// The marker is set explicitly in both directions because the adapter reuses cells,
			// and a reused cell may still show the previous question's state.
			if(answerCardItem.isCollected()){
				savingIcon.setVisibility(View.VISIBLE);
			}else{
				savingIcon.setVisibility(View.GONE);
			}
		}else{
			// No item means no answer text and no saved marker.
			answerText.setText("");
			savingIcon.setVisibility(View.GONE);
		}
		FCLog.d(this, "render cost time :" + String.valueOf(System.currentTimeMillis() - startTime));
	}

	/**
	 * Answer data plus the extra fields the card needs; of these, render in this view reads only
	 * collected and questionType.
	 */
	public static class AnswerCardItem extends UserAnswer{
		private boolean collected;
		private int questionType;
		private int questionIndex;
		private int questionId;

		public boolean isCollected() {
			return collected;
		}

		public void setCollected(boolean collected) {
			this.collected = collected;
		}

		public int getQuestionType() {
			return questionType;
		}

		public void setQuestionType(int questionType) {
			this.questionType = questionType;
		}

		public int getQuestionIndex() {
			return questionIndex;
		}

		public void setQuestionIndex(int questionIndex) {
			this.questionIndex = questionIndex;
		}

		public int getQuestionId() {
			return questionId;
		}

		public void setQuestionId(int questionId) {
			this.questionId = questionId;
		}
	}
}
