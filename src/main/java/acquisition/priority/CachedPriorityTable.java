/*
 * Maps a single TEXT column named sha1 to and from plain String values for DbBackedCollection.
 */
package acquisition.priority;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.DatabaseTable;

public final class CachedPriorityTable extends DatabaseTable {
    public static final String[] columns = new String[]{"sha1"};
    public static final ColumnType[] columnTypes2 = new ColumnType[]{ColumnType.TEXT};

    public CachedPriorityTable(String uniqueName, String[] columns, ColumnType[] types) {
        super(uniqueName, columns, types);
    }

    @Override
    public final Object fromCursor(Cursor c) {
        // Each row becomes just its sha1 string; no other column is read.
        return c.getString(c.getColumnIndex("sha1"));
    }

    @Override
    public final ContentValues toContentValues(Object o) {
        // Only String values can be stored. Any other object fails this cast with
        // ClassCastException.
        String sha1 = (String) o;
        ContentValues cv = new ContentValues();
        cv.put("sha1", sha1);
        return cv;
    }
}
