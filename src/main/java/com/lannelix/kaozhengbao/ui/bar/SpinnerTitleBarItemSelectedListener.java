/*
 * Handles subject choices in the title bar's spinner. The chosen subject becomes the bar's current
 * item, is reported to the spinner delegate, and has its id saved as the current subject in the
 * preference store.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.lannelix.kaozhengbao.datasource.DataSource;

class SpinnerTitleBarItemSelectedListener implements
		IcsAdapterView.OnItemSelectedListener {

	final SpinnerTitleBar bar;

	SpinnerTitleBarItemSelectedListener(SpinnerTitleBar bar) {
		super();
		this.bar = bar;
	}

	@Override
	public void onItemSelected(IcsAdapterView<?> parent, View view,
			int position, long id) {
		// Set before the delegate runs, so a delegate that reads currentItem already sees the new
		// subject.
		bar.currentItem = bar.adapter.getSubject(position);
		bar.spinnerDelegate.onSubjectSelected(bar.adapter.getSubject(position));
		DataSource.getInstance().getPrefStore()
				.saveCurrentSubjectId(bar.adapter.getSubject(position).getSubjectId());
	}

	@Override
	public void onNothingSelected(IcsAdapterView<?> parent) {
		bar.spinnerDelegate.onNotingSelected();
	}
}
