/*
 * Shows the subjects of one exam, whose id and name arrive in arguments built by newBundle. After
 * inflation, the list switches to multiple-choice mode and takes a long-click listener and an
 * adapter drawing SectionItemTextCell rows. It is then filled with five generated subjects named
 * after the exam. A tap toasts the subject name; a long click opens DeleteDialogFragment with a
 * confirmation question and the subject name.
 */
package com.lannelix.kaozhengbao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.home.ManagerSubjectItem;
import com.lannelix.kaozhengbao.fragment.base.BaseListFragment;
import com.lannelix.kaozhengbao.fragment.dialog.CommonDialogFragment;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目
 */
public class SelectSubjectFragment extends BaseListFragment<ManagerSubjectItem> implements AdapterView.OnItemLongClickListener {

	public SelectSubjectFragment() {
	}

	/**
	 * The keys "examId" and "examName" written here must match the ones read back in
	 * applyPendingTheme.
	 */
	public static Bundle newBundle(int examId,String examName) {
		Bundle bundle = new Bundle();
		bundle.putInt("examId", examId);
		bundle.putString("examName", examName);
		return bundle;
	}

	/**
	 * Reads the arguments, toasts the exam id and name, then makes five items named from the exam
	 * name. For example, exam name X gives "X 科目0" through "X 科目4". If examName is absent, string
	 * concatenation produces "null 科目0".
	 */
	private List<ManagerSubjectItem> applyPendingTheme() {
		Bundle bundle = getArguments();
		UIUtils.toast(String.valueOf(bundle.getInt("examId")));
		UIUtils.toast(String.valueOf(bundle.getString("examName")));
		List<ManagerSubjectItem> items = new ArrayList<ManagerSubjectItem>();
		for (int i = 0; i < 5; i++) {
			ManagerSubjectItem item = new ManagerSubjectItem();
			item.setSubjectName(bundle.getString("examName") + " " + "科目" + i);
			items.add(item);
		}
		return items;
	}

	/**
	 * Confirmation dialog whose body comes from view_deleting_subject_dialog; both button handlers
	 * only defer to CommonDialogFragment.
	 */
	public static class DeleteDialogFragment extends CommonDialogFragment {

		@Override
		protected int getLayoutId() {
			return R.layout.view_deleting_subject_dialog;
		}

		@Override
		protected void onPositiveButtonClick() {
			super.onPositiveButtonClick();
		}

		@Override
		protected void onNegativeButtonClick() {
			super.onNegativeButtonClick();
		}
	}

	@Override
	protected void onItemClick(ManagerSubjectItem item, View view, int position, long id) {
		UIUtils.toast(item.getSubjectName());
	}

	@Override
	protected void afterViewsInflate() {
		super.afterViewsInflate();
		// Multiple-choice mode lets the list keep checked state for several rows at once.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemLongClickListener(this);
		setAdapter(new SubjectListAdapter(getActivity()));
		setItems(applyPendingTheme());
	}

	private class SubjectListAdapter extends FCListAdapter<ManagerSubjectItem> {

		public SubjectListAdapter(Context context) {
			super(context);
		}

		@Override
		protected void bindView(int index, View view) {
			SectionItemTextCell itemTextCell = (SectionItemTextCell) view;
			itemTextCell.getLableView().setText(getItem(index).getSubjectName());

		}

		@Override
		protected int getReuseId() {
			return R.id.manager_subject_item;
		}

		@Override
		protected View newView(LayoutInflater inflater, View convertView, ViewGroup root) {
			return new SectionItemTextCell(SelectSubjectFragment.this.getActivity());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		confirmDelete(adapter.getItem(position).getSubjectName());
		// Returning false reports the long click to the ListView as not consumed.
		return false;
	}

	private void confirmDelete(String subjectName) {
		// Packs the question text and subject name with the static newBundle that
		// DeleteDialogFragment inherits, then asks the context delegate to show the dialog class
		// with that bundle.
		mContextDelegate.showDialog(DeleteDialogFragment.class, DeleteDialogFragment.newBundle("你确定不学习该科目了吗？",
				subjectName));
	}

}
