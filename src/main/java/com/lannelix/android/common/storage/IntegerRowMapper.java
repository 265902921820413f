/*
 * Maps a row to the int in its first column, returning 0 when the cursor is null.
 */
package com.lannelix.android.common.storage;

import android.database.Cursor;

public class IntegerRowMapper implements RowMapper<Integer> {

  @Override
  public Integer mapRow(Cursor cursor) {
    return cursor != null ? cursor.getInt(0) : 0;
  }

}
