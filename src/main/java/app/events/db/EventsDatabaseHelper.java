/*
 * Creates and migrates the SQLite database that holds timestamped events and per-app bucket rows.
 * onCreate builds the events table with a timestamp index, adds app_buckets, then rewrites event
 * type 700 to 900. onUpgrade brings older schemas forward: it adds app_buckets only when coming
 * from version 1, and it runs the same type rewrite from versions 1 and 2.
 */
package app.events.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class EventsDatabaseHelper extends SQLiteOpenHelper {
    public static final Logger logger = LoggerFactory.getLogger(EventsDatabaseHelper.class.getName());

    // Moves events stored with type 700 over to type 900.
    public static void updateLegacyEventTypes(SQLiteDatabase sQLiteDatabase) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", (Integer) 900);
        // The old type is matched through a bound string argument. Rows of any other type are left
        // unchanged, and an empty table makes this a no-op.
        sQLiteDatabase.update("events", contentValues, "type = ?", new String[]{Integer.toString(700)});
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        logger.getClass();
        sQLiteDatabase.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY NOT NULL, timestamp TIMESTAMP NOT NULL, type INT NOT NULL, data TEXT NOT NULL);");
        sQLiteDatabase.execSQL("CREATE INDEX timestamp_idx ON events (timestamp);");
        sQLiteDatabase.execSQL("CREATE TABLE app_buckets (filter_id TEXT NOT NULL, package_name TEXT NOT NULL, app_specific_description TEXT NOT NULL);");
        updateLegacyEventTypes(sQLiteDatabase);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        logger.getClass();
        // Runs only on a real upgrade, so an equal or lower target version does nothing.
        if (i2 > i) {
            // From version 1 the bucket table is created and then the rewrite runs, and from
            // version 2 only the rewrite runs. Any other starting version, for example 3 upgrading
            // to 4, returns with no changes.
            if (i == 1) {
                sQLiteDatabase.execSQL("CREATE TABLE app_buckets (filter_id TEXT NOT NULL, package_name TEXT NOT NULL, app_specific_description TEXT NOT NULL);");
            } else if (i != 2) {
                return;
            }
            updateLegacyEventTypes(sQLiteDatabase);
        }
    }

    public EventsDatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }
}
