/*
 * A top bar for answering questions: a clock, an answer-card button that also shows the current
 * position, a submit button, a back button, a mode-change button and a title. init inflates
 * view_question_bar, injects the @ViewId fields and then wires each button to a listener that
 * receives this bar. A QuestionBarDelegate registered through setDelegate or its delegate(bar)
 * receives the change-mode, answer-card and submit callbacks. renderTime, setIndex and setTitle
 * update the shown text from outside.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.TimeUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.logic.exercisemode.ExerciseModeObserver;
import com.lannelix.kaozhengbao.ui.listener.OnBackClickListener;

public class QuestionBar extends FCRelativeLayout implements ExerciseModeObserver{

	@ViewId(R.id.clock)
	private CheckedTextView timeView;
	@ViewId(R.id.answer_card)
	private CheckedTextView answerCardView;
	@ViewId(R.id.submit_answer)
	private CheckedTextView submitView;
	@ViewId(R.id.text_title)
	private TextView titleView;
	@ViewId(R.id.checked_left)
	private CheckedTextView leftView;
	@ViewId(R.id.checked_change_mode)
	private CheckedTextView changeModeView;
	
	/**
	 * Package-private and null until setDelegate is called.
	 */
	QuestionBarDelegate delegate;

	public QuestionBar(Context context) {
		super(context);
	}

	public QuestionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public void renderTime(int time) {
		// The raw int is formatted by TimeUtils.formatDurationForQuestionBar; this method does no
		// unit conversion itself.
		timeView.setText(TimeUtils.formatDurationForQuestionBar(time));
	}

	@Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_question_bar, this);
		// The buttons below exist only once injection has run, so the listener wiring must follow
		// it.
		Injector.inject(this, this);
		answerCardView.setOnClickListener(new QuestionBarAnswerCardListener(this));
		submitView.setOnClickListener(new QuestionBarSubmitListener(this));
		leftView.setOnClickListener(new OnBackClickListener(getContext()));
		changeModeView.setOnClickListener(new QuestionBarChangeModeListener(this));
	}
	
	/**
	 * The answer card button shows the position, e.g. "3/10".
	 */
	public void setIndex(String index) {
		answerCardView.setText(index);
	}

	public CheckedTextView getAnswerCardBtn() {
		return answerCardView;
	}
	
	public CheckedTextView tvTime(){
		return timeView;
	}
	
	public void setDelegate(QuestionBarDelegate delegate) {
		this.delegate = delegate;
	}
	
	public static abstract class QuestionBarDelegate{
		/**
		 * Registers this delegate on the bar, replacing any previous one.
		 */
		public void delegate(QuestionBar bar){
			bar.setDelegate(this);
		}
		
		public abstract void onChangeModeClicked();
		
		public abstract void onAnswerCardClicked();
		
		public abstract void onSubmitExerciseButtonClicked();
	}
	
	public void setTitle(int resId) {
		titleView.setText(resId);
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		// The clock and title share the title text color on top of the themed background.
		getThemePlugin().applyBackgroundDrawable(this, R.drawable.shape_title_bar_bg);
		getThemePlugin().applyTextColor(timeView, R.color.title_text_color);
		getThemePlugin().applyTextColor(titleView, R.color.title_text_color);
	}

	@Override
	public void update(int mode) {
	}
}
