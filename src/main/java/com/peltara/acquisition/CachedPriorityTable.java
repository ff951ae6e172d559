/*
 * Converts between single SHA1 strings and rows of a one-column TEXT table so a generic store can
 * persist them; the no-argument constructor names the table CachedPriority, while the other
 * constructor takes any name. Reads look the column up by name rather than by position.
 */
package com.peltara.acquisition;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.newsroom.storage.Table;

/**
 * This table persists the set of SHA1 hashes (as strings) that have been previously prioritized.
 */
public class CachedPriorityTable extends Table<String> {
    private static final String[] columns = new String[] { "sha1" };
    private static final Table.ColumnType[] columnTypes = new Table.ColumnType[] { Table.ColumnType.TEXT };

    public CachedPriorityTable() { this("CachedPriority"); }

    public CachedPriorityTable(String name) {
        super(name, columns, columnTypes);
    }

    @Override
    public String fromCursor(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("sha1"));
    }

    @Override
    public ContentValues toContentValues(String entry) {
        ContentValues values = new ContentValues();
        values.put("sha1", entry);
        return values;
    }
}
