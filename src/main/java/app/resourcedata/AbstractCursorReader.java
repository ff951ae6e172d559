package app.resourcedata;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.device2.DateFormatter;
import app.di.components.ServiceLocator;

import com.peltara.shaded.slf4j.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import copyservice.CopyServiceProvider;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * This class is used to read data from a cursor
 *
 * Any class that needs to read a cursor should extend this class and implement the following method:
 *
 * public abstract T readRow()
 *
 * A class using this abstract class should use this call to parse out the relevant fields.
 * This class provides helpful methods to extract the data from cursors.
 *
 * The subclass is required, since it may be necessary to parse a field from the cursor into
 * a JSON object or similar.
 *
 * NOTE: cursor should be closed once the subclass is done with it (or call close(), which
 * closes the cursor)
 *
 * @param <T> The type that will be returned when parsing a row from the cursor
 */
public abstract class AbstractCursorReader<T> {

    public static final Logger logger = LoggerFactory.getLogger(AbstractCursorReader.class.getName());
    public final Cursor cursor;

    /**
     * A null cursor is rejected here, so every other method can use the final cursor field without
     * a null check.
     */
    public AbstractCursorReader(Cursor cursor) {
        if (cursor != null) {
            this.cursor = cursor;
        } else {
            throw new NullPointerException("Cursor cannot be null.");
        }
    }

    /**
     * Children of this class should implement this method in order to parse a row from a cursor
     * into another type
     *
     * @return object of type T, which has been parsed from a row of the cursor
     */
    public abstract T readRow();

    /**
     * This is a convenience method for reading all rows using a particular cursor
     * This method will iterate through all rows of the cursor, calling readRow() on every row
     *
     * @return ArrayList of type T, which contains all rows parsed by readRow
     */
    public final ArrayList<T> readAll() {
        ArrayList<T> res = new ArrayList<>();
        try {
            // An empty cursor makes moveToFirst return false, so the result is an empty list,
            // never null. If an SQLiteException stops the loop, the rows read before it stay in
            // the returned list.
            if (cursor.moveToFirst()) {
                do
                {
                    // Subclasses may return null from readRow, and that null is added to the list
                    // as is.
                    res.add(readRow());
                } while(cursor.moveToNext());

                return res;
            }
        }
        catch (SQLiteException e) {
            logger.error("Cursor exception", e);
        }

        return res;
    }

    /**
     * In instances where only the first row needs to be parsed, one can use this method to do
     * that.
     *
     * @return An object of type T if there is at least one row
     * Null, if there are no rows in the cursor
     */
    public final T readFirst() {
        try {
            // Null is returned for no rows, for an SQLiteException, or when readRow itself returns
            // null, so callers cannot tell these cases apart.
            if (cursor.moveToFirst()) {
                return readRow();
            }
        } catch (SQLiteException e) {
            logger.error("Cursor exception", e);
        }
        return null;
    }

    public final void close() {
        cursor.close();
    }

    /**
     * Caches map of column names and corresponding index in the result set
     */
    public final HashMap<String, Integer> columnIndexCache = new HashMap<>();

    /**
     * Lookups are cached per name for this cursor. A missing column gives -1 from
     * Cursor.getColumnIndex, and that -1 is cached too, so it is not looked up again but is
     * reported as null.
     */
    public final Integer getColumnIndex(String columnName) {
        // If key already exists in map, don't recompute the value
        if (!columnIndexCache.containsKey(columnName)) {
            columnIndexCache.put(columnName, cursor.getColumnIndex(columnName));
        }
        // If value is missing, do not return it
        return (columnIndexCache.get(columnName) == -1) ? null : columnIndexCache.get(columnName);
    }

    /**
     * @param columnName for which to return the value
     * @return The string value of the field in the column named columnName
     */
    public final String getString(String columnName) {
        Integer index = getColumnIndex(columnName);
        if (index != null) {
            // Null here means the column does not exist in the cursor. It does not describe the
            // value stored in the row.
            return cursor.getString(index);
        }
        return null;
    }

    /**
     * @param columnName for which to return value
     * @return The int value of the field in the column named columnName
     */
    public final Integer getInt(String columnName) {
        Integer index = getColumnIndex(columnName);
        if (index != null) {
            return cursor.getInt(index);
        }
        return null;
    }

    /**
     * This is a convenience method for getting long values. Note that it returns a Long type.
     *
     * @param columnName for which to return value
     * @return The long value of the field in the column named columnName
     */
    public final Long getLong(String columnName) {
        Integer index = getColumnIndex(columnName);
        if (index != null) {
            return cursor.getLong(index);
        }

        return null;
    }

    /**
     * This is a convenience method for getting date values. Note that it returns a Date type.
     *
     * @param columnName for which to return value
     * @return The Date value of the field in the column named columnName
     */
    public final Date getDate(String columnName) {
        // Null is returned for a missing column, a null value, or text DateFormatter cannot parse.
        // The ParseException is dropped.
        String rawDate = getString(columnName);
        if (rawDate == null) {
            return null;
        }

        try {
            return DateFormatter.parse(rawDate);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public final String toString() {
        String[] columnNames = cursor.getColumnNames();
        String res = "";
        for (String j : columnNames) {
            // Each column name is followed by a space, for example columns uri and hash give "uri
            // hash ".
            res = res + j + " ";
        }
        return res;
    }

    @Override
    public final void finalize() throws Throwable {
        // This is a fallback for readers that were never closed. The warning is logged only when
        // the CopyServiceProvider settings are enabled, and it lists the column names through
        // toString.
        if (cursor != null && !cursor.isClosed()) {
            if (ServiceLocator.locate(CopyServiceProvider.class).getSettings().enabled) {
                logger.warn("Did not close cursor " + this);
            }
            cursor.close();
        }
        super.finalize();
    }
}
