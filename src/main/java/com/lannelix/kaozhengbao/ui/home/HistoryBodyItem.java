/*
 * A search-history entry row for MyListAdapter. It reports its own row type and builds or reuses a
 * view that shows its text. It also wires up a click listener built from this item;
 * OnHistoryClickListener is the callback type kept in listener.
 */
package com.lannelix.kaozhengbao.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.ui.adapter.Item;
import com.lannelix.kaozhengbao.ui.adapter.MyListAdapter;

public class HistoryBodyItem implements Item {

	public Context mContext;
	public OnHistoryClickListener listener;
	String text;

	public HistoryBodyItem(Context context, String text) {
		mContext = context;
		this.text = text;
	}

	public HistoryBodyItem setOnItemClickListener(OnHistoryClickListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public int getViewType() {
		return MyListAdapter.RowType.HISTORY_BODY_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView, int position) {
		HistoryBodyViewHolder holder;
		// A new view gets a holder stored in its tag. A recycled view must be of this same row
		// type, because its tag is cast back to HistoryBodyViewHolder.
		if (convertView == null) {
			holder = new HistoryBodyViewHolder();
			convertView = inflater.inflate(R.layout.history_body_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_search_history_body);
			convertView.setTag(holder);
		} else {
			holder = (HistoryBodyViewHolder) convertView.getTag();
		}
		// Set on every bind, since a recycled view may still carry the listener of the item it
		// showed before.
		convertView.setOnClickListener(new HistoryBodyItemClickListener(this));
		holder.textView.setText(text);
		return convertView;
	}

	static class HistoryBodyViewHolder {
		public TextView textView;
	}

	public interface OnHistoryClickListener {
		public void onItemClick(String tag);
	}
}
