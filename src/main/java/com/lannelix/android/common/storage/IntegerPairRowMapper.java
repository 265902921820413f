/*
 * Reads the first two columns of the cursor's current row as ints into a Pair, so the order of the
 * query's select list decides which value is first and which is second.
 */
package com.lannelix.android.common.storage;

import android.database.Cursor;
import android.util.Pair;

public class IntegerPairRowMapper implements RowMapper<Pair<Integer, Integer>> {
  @Override
  public Pair<Integer, Integer> mapRow(Cursor cursor) {
    return new Pair<Integer, Integer>(cursor.getInt(0), cursor.getInt(1));
  }
}
