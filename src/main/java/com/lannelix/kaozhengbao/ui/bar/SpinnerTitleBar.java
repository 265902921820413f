/*
 * Title bar whose title is a spinner listing the user's subjects, each with its study progress.
 * init builds a SubjectAdapter and a selection listener built around this bar; renderSubjects
 * loads a list, selects the subject matching the stored current subject id and switches the
 * spinner between clickable with a drop-down background and fixed with a transparent one.
 * onlyOneSubject is static, so its value is shared by every instance and is also read by
 * applyTheme when it repaints. setDelegate requires a SpinnerDelegate, which receives subject
 * selections.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.lannelix.android.common.ui.bar.TitleBar;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.home.SelectSubjectDropDownItem;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.ui.SectionDropDownItemCell;

import java.util.ArrayList;
import java.util.List;

public class SpinnerTitleBar extends TitleBar {
	public static boolean onlyOneSubject = false;//只有一个科目时为true，此时不显示下拉背景
	/**
	 * Created in init, so any method that uses it depends on init having run.
	 */
	SubjectAdapter adapter;
	SpinnerDelegate spinnerDelegate;
	/**
	 * Set by renderSubjects only when a subject matches the stored current subject id; until then
	 * it stays null.
	 */
	SelectSubjectDropDownItem currentItem;

	public SpinnerTitleBar(Context context) {
		super(context);
	}

	public SpinnerTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getTitleId() {
		return R.id.title_spinner;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.view_spinner_title_bar;
	}

	public abstract static class SpinnerDelegate<T> extends TitleBarDelegate{
		public abstract void onSubjectSelected(T subject);
		public abstract void onNotingSelected();
	}

	@Override
	public void setDelegate(TitleBarDelegate delegate) {
		super.setDelegate(delegate);
		// Any delegate that is not a SpinnerDelegate makes this cast throw ClassCastException.
		spinnerDelegate=(SpinnerDelegate) delegate;
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		adapter = new SubjectAdapter(context);
		spinnerView().setAdapter(adapter);
		// The spinner is the title view (getTitleId points at the spinner), which is why
		// spinnerView can cast titleView.
		spinnerView().setOnItemSelectedListener(new SpinnerTitleBarItemSelectedListener(this));
	}

	public IcsSpinner spinnerView() {
		return (IcsSpinner) titleView;
	}

	/**
	 * Example: ids 3, 7, 9 with stored current id 7 give currentItem with id 7 and position 1. If
	 * nothing matches, position ends equal to the list size and currentItem keeps its previous
	 * value.
	 */
	public void renderSubjects(List<SelectSubjectDropDownItem> subjects) {
		adapter.setSubjects(subjects);
		int currentPosition=0;
		for(SelectSubjectDropDownItem item:subjects){
			if(item.getSubjectId() == DataSource.getInstance().getPrefStore().getCurrentSubjectId()){
				currentItem= item;
				break;
			}
			currentPosition ++;
		}
		// Selecting here can fire the item-selected listener, so the delegate may be told about
		// the current subject as well.
		spinnerView().setSelection(currentPosition);
		if(subjects.size()>1){//只有一条科目信息的返回，不允许点击切换
			SpinnerTitleBar.onlyOneSubject = false;
			spinnerView().setClickable(true);
			getThemePlugin().applyBackgroundDrawable(spinnerView(), R.drawable.spinner_bg);
		}else{
			SpinnerTitleBar.onlyOneSubject = true;
			spinnerView().setClickable(false);
			// An empty list also lands here: onlyOneSubject becomes true and the spinner cannot be
			// clicked.
			spinnerView().setBackgroundColor(context.getResources().getColor(R.color.trans));
		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Forces the visible rows to be rebuilt so getView applies the current theme's text colour
		// again.
		adapter.notifyDataSetChanged();
		getThemePlugin().applyBackgroundDrawable(leftView, R.drawable.selector_ic_title_bar_menu);
		getThemePlugin().applyBackgroundColor(this,R.color.bg_main_container);
		// Restores the drop-down background only when the spinner is switchable; a single-subject
		// spinner keeps its transparent background.
		if(!SpinnerTitleBar.onlyOneSubject){
			getThemePlugin().applyBackgroundDrawable(spinnerView(), R.drawable.spinner_bg);
		}
	}

	/**
	 * Keeps its own subject list and overrides getItem and getCount to use it, so ArrayAdapter's
	 * internal list is never filled.
	 */
	class SubjectAdapter extends ArrayAdapter {
		private LayoutInflater inflater;
		private List<SelectSubjectDropDownItem> subjects;

		@Override
		public Object getItem(int position) {
			return getSubject(position);
		}

		public SubjectAdapter(Context context) {
			super(context, R.layout.sherlock_spinner_item);
			this.inflater = LayoutInflater.from(context);
			subjects = new ArrayList<SelectSubjectDropDownItem>();
		}

		/**
		 * Stores the caller's list itself, so later changes to that list show up here after the
		 * next notifyDataSetChanged.
		 */
		public void setSubjects(List<SelectSubjectDropDownItem> subjects) {
			this.subjects = subjects;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given and inflates a new one only when it is
			// null.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.spinner_dropdown_item,
						parent, false);
			}

			((CheckedTextView) convertView).setText(getSubject(position).getSubjectName());
			((CheckedTextView) convertView).setSelected(true);
			((CheckedTextView) convertView).requestFocus();
			// Applied on every bind so a reused row takes the current theme colour rather than the
			// one it had when created.
			getThemePlugin().applyTextColor((CheckedTextView)convertView,R.drawable.selector_title_text_color);
			return convertView;
		}

		@Override
		public int getCount() {
			return subjects.size();
		}

		public SelectSubjectDropDownItem getSubject(int position) {
			return subjects.get(position);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return createDropDownView(position, convertView, parent);
		}

		/**
		 * Always builds a fresh SectionDropDownItemCell and ignores convertView. The progress is
		 * cast to int, so 45.9 is shown as "45%".
		 */
		private View createDropDownView(int position, View convertView,
				ViewGroup parent) {
			convertView = new SectionDropDownItemCell(SpinnerTitleBar.this.context);
			CheckedTextView dropDownCTV  =(CheckedTextView)convertView.findViewById(android.R.id.text1);
			dropDownCTV.setSelected(true);
			dropDownCTV.requestFocus();
			dropDownCTV.setText(getSubject(position).getSubjectName());
			((SectionDropDownItemCell)convertView).getTvProgress().setText((int)getSubject(position).getStudyProgress()+"%");
			// The last row hides its divider, so no line is drawn under the final subject.
			if(position == getCount()-1){
				((SectionDropDownItemCell)convertView).getLableDivider().setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	public SelectSubjectDropDownItem getCurrentItem() {
		return currentItem;
	}

	/**
	 * Reads currentItem, so it needs renderSubjects to have found a subject matching the stored
	 * current id.
	 */
	public String getCurrentTitle(){
		return currentItem.getSubjectName();
	}
}
