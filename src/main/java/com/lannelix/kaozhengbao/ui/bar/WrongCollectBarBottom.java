/*
 * Bottom bar with two check boxes that choose between the wrong-question list and the
 * collected-question list. init inflates the layout, fills the annotated fields and gives each box
 * a click listener built around this bar. Those listeners act only when the clicked box is
 * unchecked: they call toggle() to swap both boxes and then tell the WrongCollectBarDelegate in
 * delegate. toggle(boolean) lets the owner set the choice directly without any delegate callback.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class WrongCollectBarBottom extends FCLinearLayout {
	@ViewId(R.id.ctv_wrong)
	CheckedTextView wrongCheckBox;
	@ViewId(R.id.ctv_collect)
	CheckedTextView collectCheckBox;
	WrongCollectBarDelegate delegate;

	public WrongCollectBarBottom(Context context) {
		super(context);
	}

	public WrongCollectBarBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrongCollectBarBottom(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Flips each box on its own, so the two stay exclusive only if exactly one was checked before;
	 * the listeners call it only in that case.
	 */
	public void toggle() {
		wrongCheckBox.setChecked(!wrongCheckBox.isChecked());
		collectCheckBox.setChecked(!collectCheckBox.isChecked());
	}

	/**
	 * Sets an exclusive state outright: true checks wrong and clears collect, false does the
	 * opposite.
	 */
	public void toggle(boolean checkWrong) {
		wrongCheckBox.setChecked(checkWrong);
		collectCheckBox.setChecked(!checkWrong);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		inflater.inflate(R.layout.view_wrong_collect_question_bar_bottom, this);
		// Must follow inflate so the check box fields exist before listeners are attached.
		Injector.inject(this, this);
		wrongCheckBox.setOnClickListener(new WrongCollectBarWrongListener(this));
		collectCheckBox
				.setOnClickListener(new WrongCollectBarCollectListener(this));
	}

	/**
	 * delegate(bar) registers this object on the bar; both callbacks are made only by the click
	 * listeners.
	 */
	public abstract static class WrongCollectBarDelegate {

		public void delegate(WrongCollectBarBottom collectWrongQuestionsBar) {
			collectWrongQuestionsBar.setDelegate(this);
		}

		public abstract void onWrongQuestionChecked(boolean checked);

		public abstract void onCollectQuestionChecked(boolean checked);
	}

	public void setDelegate(WrongCollectBarDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyBackgroundDrawable(this, R.drawable.shape_title_bar_bg_bottom);
	}
}
