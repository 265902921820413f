/*
 * Lists exams to choose from. After inflation, it installs an adapter that draws each item as a
 * SectionItemTextCell and fills it with twenty-nine generated entries named "考试0" to "考试28". A tap
 * shows the exam name as a toast and reports the item's subject id and name to the listener
 * registered through setOnExamChangedListener.
 */
package com.lannelix.kaozhengbao.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.home.ManagerSubjectItem;
import com.lannelix.kaozhengbao.fragment.base.BaseListFragment;
import com.lannelix.kaozhengbao.ui.SectionItemTextCell;

import java.util.ArrayList;
import java.util.List;

public class SelectExamFragment extends BaseListFragment<ManagerSubjectItem> {

	private OnExamChangedListener listener;

	/**
	 * Callback the host implements to learn which exam was picked.
	 */
	public static interface OnExamChangedListener {
		void onExamchanged(int subjectId, String name);
	}

	public SelectExamFragment() {
	}

	@Override
	protected void afterViewsInflate() {
		super.afterViewsInflate();
		setAdapter(new ExamListAdapter(getActivity()));
		setItems(applyPendingTheme());
	}

	public void setOnExamChangedListener(OnExamChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds 29 items for indices 0 through 28. Only the name is set, so each item's subject id is
	 * whatever ManagerSubjectItem starts with.
	 */
	private List<ManagerSubjectItem> applyPendingTheme() {
		List<ManagerSubjectItem> items = new ArrayList<ManagerSubjectItem>();
		for (int i = 0; i < 29; i++) {
			ManagerSubjectItem item = new ManagerSubjectItem();
			item.setSubjectName("考试" + i);
			items.add(item);
		}
		return items;
	}

	@Override
	protected void onItemClick(ManagerSubjectItem item, View view, int position, long id) {
		UIUtils.toast(item.getSubjectName());
		// The registered listener receives the tapped item's id and name right after the toast.
		listener.onExamchanged(item.getSubjectId(), item.getSubjectName());
	}

	private class ExamListAdapter extends FCListAdapter<ManagerSubjectItem> {

		public ExamListAdapter(Context context) {
			super(context);
		}

		@Override
		protected void bindView(int index, View view) {
			SectionItemTextCell itemTextCell = (SectionItemTextCell) view;
			itemTextCell.getLableView().setText(getItem(index).getSubjectName());

		}

		@Override
		protected int getReuseId() {
			// Shares the manager_subject_item reuse id with the subject and settings lists, which
			// draw the same cell type.
			return R.id.manager_subject_item;
		}

		@Override
		protected View newView(LayoutInflater inflater, View convertView, ViewGroup root) {
			return new SectionItemTextCell(SelectExamFragment.this.getActivity());
		}

	}
}
