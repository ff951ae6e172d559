/*
 * SQLiteOpenHelper for lookout.db at schema version 3. onCreate builds the events table with its
 * timestamp index, then the app_buckets table, and finally runs the type 700 to 900 rewrite.
 * onUpgrade replays only the steps a database at oldVersion lacks, using switch fall-through.
 */
package com.peltara.plugin.security.internal.eventstore;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public class EventsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version; each new version
     * needs a matching case below.
     */
    private static final int DATABASE_VERSION = 3;
    private static final Logger LOGGER = LoggerFactory.getLogger(EventsDatabaseHelper.class);
    private static final String DATABASE_NAME = "lookout.db";

    public EventsDatabaseHelper(Application application) {
        super(application, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private void createAppBucketsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app_buckets (filter_id TEXT NOT NULL, package_name TEXT NOT NULL, app_specific_description TEXT NOT NULL);");
    }

    // Rewrites events stored with the legacy type 700 to type 900.
    private void migrateLegacyEvents(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(900));
        String selection = "type = ?";
        String[] selectionArgs = {
            Integer.toString(700)
        };
        db.update("events", values, selection, selectionArgs);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LOGGER.debug("LookoutSQLiteOpenHelper.onCreate called.");

        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY NOT NULL, timestamp TIMESTAMP NOT NULL, type INT NOT NULL, data TEXT NOT NULL);");
        db.execSQL("CREATE INDEX timestamp_idx ON events (timestamp);");

        createAppBucketsTable(db);
        // On a freshly created, empty events table this update changes no rows.
        migrateLegacyEvents(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOGGER.debug("Upgrading db from version " + oldVersion + " to " + newVersion);
        // Only upgrades are handled here; a lower newVersion goes to SQLiteOpenHelper.onDowngrade
        // instead.
        if (newVersion > oldVersion) {
            // Example: a version 1 database falls through both cases, first gaining app_buckets
            // and then having its type 700 rows rewritten. A version 2 database only gets the
            // rewrite. Any other oldVersion matches no case and is left as is.
            switch (oldVersion) {
            case 1:
                createAppBucketsTable(db);
                // fall through
            case 2:
                // Safe to run again, because rewritten rows no longer match type 700.
                migrateLegacyEvents(db);
            }
        }
    }
}
