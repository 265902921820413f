/*
 * Maps a row to the long in its first column, returning 0 when the cursor is null.
 */
package com.lannelix.android.common.storage;

import android.database.Cursor;

public class LongRowMapper implements RowMapper<Long> {

  @Override
  public Long mapRow(Cursor cursor) {
    return cursor != null ? cursor.getLong(0) : 0;
  }

}
