/*
 * Turns the cursor's current row into one value; DbProxy moves the cursor to each row before
 * calling it.
 */
package com.lannelix.android.common.storage;

import android.database.Cursor;

public interface RowMapper<T> {
	
	T mapRow(Cursor cursor);
}
