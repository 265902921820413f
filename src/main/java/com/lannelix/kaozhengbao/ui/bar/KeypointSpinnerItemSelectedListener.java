/*
 * Turns a spinner selection on a KeypointDetailSpinnerTitleBar into a subject callback on the
 * bar's keypointDelegate and logs the values it passed.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.util.Log;
import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;

class KeypointSpinnerItemSelectedListener implements
		IcsAdapterView.OnItemSelectedListener {
	final KeypointDetailSpinnerTitleBar bar;

	KeypointSpinnerItemSelectedListener(KeypointDetailSpinnerTitleBar keypointDetailTitleBar) {
		bar = keypointDetailTitleBar;
	}

	@Override
	public void onItemSelected(IcsAdapterView<?> parent, View view,
			int position, long id) {
		// The index is reversed against the adapter count while the text comes from the unreversed
		// position: with 4 items, position 0 gives index 3 and the text of row 0.
		bar.keypointDelegate
				.onSubjectSelected(bar.itemAdapter.getCount() - 1 - position, bar.itemAdapter
						.getItemText(position));
		Log.i("dev_tag", "dev_tag  keypointSpinnerDelegate (adapter.getCount()-1 - position): " + (bar.itemAdapter.getCount()-1 - position)
				+ "   adapter.getItem(position): " + bar.itemAdapter.getItemText(position));
	}

    /**
     * Nothing happens when the selection is cleared.
     */
    @Override
    public void onNothingSelected(IcsAdapterView<?> parent) {
    }
}
