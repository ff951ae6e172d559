package com.peltara.appssecurity.security;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * The legacy threat store, threatstore.db, with its one table threatstore: a resource's URI, its
 * ignored flag and the ids of its assessments (comma-separated).
 */
public final class LegacyThreatDao {
    public static final Logger logger = LoggerFactory.getLogger(LegacyThreatDao.class.getName());

    public static final String DB_NAME = "threatstore.db";
    public static final String[] COLUMNS = {"uri", "ignored", "threat_ids"};

    public final SQLiteOpenHelper helper;

    public LegacyThreatDao(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS threatstore (uri TEXT PRIMARY KEY, ignored INTEGER DEFAULT 0, threat_ids TEXT);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The record at the cursor's row, read by the columns of {@link #COLUMNS}.
     */
    public static ThreatRecord fromCursor(Cursor cursor) {
        String ids = cursor.getString(cursor.getColumnIndexOrThrow("threat_ids"));
        String[] parts = ids == null || ids.isEmpty() ? new String[0] : ids.split(",");
        long[] threatIds = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            threatIds[i] = Long.parseLong(parts[i].trim());
        }
        return new ThreatRecord(cursor.getString(cursor.getColumnIndexOrThrow("uri")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ignored")) != 0, threatIds);
    }
}
