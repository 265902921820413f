/*
 * Reads typed values from the cursor's current row by column name, looking up the column index on
 * every call. The cursor must already be positioned on a row.
 */
package com.lannelix.kaozhengbao.storage.utils;

import android.database.Cursor;

public class CursorUtil {
    public static String getStringByColumnName(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 for an unknown column, and that index is passed straight to
        // the getter.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    public static int getIntByColumnName(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    public static float getFloatByColumnName(Cursor cursor, String columnName) {
        return cursor.getFloat(cursor.getColumnIndex(columnName));
    }

    public static long getLongByColumnName(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }


}
