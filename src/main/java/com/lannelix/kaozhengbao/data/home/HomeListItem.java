/*
 * Contract for a home list row that reports its view type and builds its view.
 */
package com.lannelix.kaozhengbao.data.home;

import android.view.LayoutInflater;
import android.view.View;

public interface HomeListItem {
	int getViewType();
	View getView(LayoutInflater inflater, View convertView, int position);
}
