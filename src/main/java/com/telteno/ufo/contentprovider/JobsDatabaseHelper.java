/*
 * Wraps a six-table SQLite database so that chosen text columns are stored encrypted and come back
 * decrypted. The constructor fills a table-to-encrypted-columns map and builds one cipher. It then
 * test-decrypts every stored encrypted value of t1, t2 and t3, and drops and recreates all tables
 * if any value fails. query, insert, update and delete open the database lazily through a retrying
 * getWritableDatabase and encrypt incoming values or where args using the table's column set;
 * query decrypts the matching columns into an in-memory MatrixCursor. onCreate builds the schema
 * for new databases and onUpgrade steps older ones up to it.
 */
package com.telteno.ufo.contentprovider;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

import app.scan.AesCipher;
import app.entitlement.util.EntitlementStateHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class JobsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Opened lazily by the first method that needs it and reused afterwards; every data method
     * checks it for null before use.
     */
    public SQLiteDatabase database = null;
    // Table name -> columns whose values are stored encrypted.
    public final HashMap<String, HashSet<String>> encryptedColumns;
    /**
     * Built once from the device's Settings.Secure ANDROID_ID and the package name, and used for
     * every encrypt and decrypt call here as well as passed to the EntitlementStateHelper calls.
     */
    public final AesCipher cipher;

    /**
     * Opens the database named "jobs" at schema version 19, so the first getWritableDatabase call
     * during construction may run onCreate or onUpgrade before the decryption check.
     */
    @SuppressLint("HardwareIds")
    public JobsDatabaseHelper(final Context context) {
        super(context, "jobs", null, 19);
        cipher = new AesCipher(
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                context.getPackageName());
        // Names are stored in lower case because query lowercases cursor column names before
        // looking them up. The "combined" entry has no table of its own; query falls back to it
        // for any table name not in the map, such as a join.
        encryptedColumns = new HashMap<>(3);
        encryptedColumns.put("t1", new HashSet<String>(5));
        encryptedColumns.get("t1").add("c3");
        encryptedColumns.get("t1").add("c9");
        encryptedColumns.get("t1").add("c13");
        encryptedColumns.get("t1").add("c14");
        encryptedColumns.get("t1").add("c15");

        encryptedColumns.put("t2", new HashSet<String>(3));
        encryptedColumns.get("t2").add("c2");
        encryptedColumns.get("t2").add("c3");
        encryptedColumns.get("t2").add("c4");

        encryptedColumns.put("t3", new HashSet<String>(3));
        encryptedColumns.get("t3").add("cad1");
        encryptedColumns.get("t3").add("cad2");
        encryptedColumns.get("t3").add("cad3");

        encryptedColumns.put("combined", new HashSet<String>(6));
        encryptedColumns.get("combined").add("c2");
        encryptedColumns.get("combined").add("c3");
        encryptedColumns.get("combined").add("c4");
        encryptedColumns.get("combined").add("cad1");
        encryptedColumns.get("combined").add("cad2");
        encryptedColumns.get("combined").add("cad3");

        encryptedColumns.put("t4", new HashSet<String>(1));
        encryptedColumns.get("t4").add("wd1");

        encryptedColumns.put("t5", new HashSet<String>(2));
        encryptedColumns.get("t5").add("wl1");
        encryptedColumns.get("t5").add("wl12");

        encryptedColumns.put("t6", new HashSet<String>(2));
        encryptedColumns.get("t6").add("c2");
        encryptedColumns.get("t6").add("c1");

        // If stored values can no longer be decrypted, the tables are recreated.
        boolean recreateDB = false;
        // Only t1, t2 and t3 are checked, and the loop stops at the first table that fails;
        // reencryptTable is not synchronized itself, so the lock is taken here.
        synchronized (this) {
            for (String v : new String[]{"t1", "t2", "t3"}) {
                if (!reencryptTable(v)) {
                    recreateDB = true;
                    break;
                }
            }
        }

        if (recreateDB) {
            synchronized (this) {
                if (database == null) {
                    database = this.getWritableDatabase();
                }

                // All six tables are dropped because onCreate creates t1 and t2 without IF NOT
                // EXISTS and would fail if they remained; dropping t3 to t6 as well means every
                // table is rebuilt empty.
                database.execSQL("DROP TABLE IF EXISTS t1");
                database.execSQL("DROP TABLE IF EXISTS t2");
                database.execSQL("DROP TABLE IF EXISTS t3");
                database.execSQL("DROP TABLE IF EXISTS t6");
                database.execSQL("DROP TABLE IF EXISTS t4");
                database.execSQL("DROP TABLE IF EXISTS t5");
                onCreate(database);
            }

        }

    }

    /**
     * Returns null when the SQL fails. Each column in the chosen encrypted set is returned as its
     * decrypted string, and each other column is read with getLong.
     */
    public final synchronized MatrixCursor query(final String table, final String[] cols, final String whereClause, final String[] whereArgs, final String orderBy) {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        final String sortBy = (orderBy != null && !orderBy.isEmpty()) ? orderBy : "_id";
        // Example: a query on t2 uses {c2, c3, c4}; a query on a name not in the map uses the
        // combined set {c2, c3, c4, cad1, cad2, cad3}.
        final String encIndex = (encryptedColumns.containsKey(table)) ? table :
                "combined";
        final HashSet<String> encCols = encryptedColumns.get(encIndex);

        final String[] encryptedWhereArgs;
        // The args are rewritten by encryptWhereArgs only when both clause and args are present;
        // otherwise null is bound.
        if (whereClause == null || whereArgs == null) {
            encryptedWhereArgs = null;
        } else {
            encryptedWhereArgs = EntitlementStateHelper.encryptWhereArgs(cipher, encCols, whereClause, whereArgs);
        }

        Cursor decryptedCursor;
        MatrixCursor matrixCursor;
        try {
            decryptedCursor = database.query(table, cols, whereClause, encryptedWhereArgs, null, null, sortBy);
        } catch (SQLException e) {
            e.getMessage();
            return null;
        }

        try {
            matrixCursor = new MatrixCursor(decryptedCursor.getColumnNames());
            int columnCount = decryptedCursor.getColumnCount();
            // One row buffer is reused for every row; MatrixCursor.addRow copies the values into
            // its own storage, so overwriting the buffer on the next row leaves earlier rows
            // intact.
            Object tmpArray[] = new Object[columnCount];
            while (decryptedCursor.moveToNext()) {
                for (int i = 0; i < columnCount; i++) {
                    // Lowercasing matters because encCols holds lower-case names; a column
                    // returned as "C3" still matches "c3".
                    String columnName = decryptedCursor.getColumnName(i).toLowerCase(Locale.getDefault());
                    if (encCols.contains(columnName)) {
                        tmpArray[i] = cipher.decrypt(decryptedCursor.getString(i));
                    } else {
                        tmpArray[i] = decryptedCursor.getLong(i);
                    }
                }
                matrixCursor.addRow(tmpArray);
            }
        } finally {
            // The source cursor is closed even when a decrypt call throws, and that exception
            // still reaches the caller.
            if (decryptedCursor != null) {
                decryptedCursor.close();
            }
        }
        return matrixCursor;
    }

    /**
     * Returns the new row id, or -1 when SQLite throws; a table with no entry in the map is
     * written unchanged.
     */
    public final synchronized long insert(final String table, final ContentValues dv) {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        try {
            final HashSet<String> encCols = encryptedColumns.get(table);
            // Working on a copy leaves the caller's ContentValues holding plain values; only keys
            // that are both present and listed are replaced by their encrypted string.
            final ContentValues encryptedDv = new ContentValues(dv);
            if ( encCols != null) {
                for (String k : encCols) {
                    if(dv.containsKey(k))
                        encryptedDv.put(k, cipher.encrypt(dv.getAsString(k)));
                }
            }
            return database.insert(table, null, encryptedDv);
        } catch (final SQLiteException e) {
            e.getMessage();
            return -1;
        }
    }

    /**
     * Returns the number of rows changed, or -1 on SQLiteException. Both the new values and the
     * where args use this table's own column set; unlike query, there is no fallback to the
     * combined set.
     */
    public final synchronized int update(final String table, final ContentValues dv, final String whereClause, final String[] whereArgs) {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        try {
            final String[] encryptedWhereArgs;
            if (whereClause == null || whereArgs == null) {
                encryptedWhereArgs = null;
            } else {
                encryptedWhereArgs = EntitlementStateHelper.encryptWhereArgs(cipher, encryptedColumns.get(table), whereClause, whereArgs);
            }
            final HashSet<String> encCols = encryptedColumns.get(table);
            final ContentValues encryptedDv = new ContentValues(dv);
            if ( encCols != null ) {
                for (String k : encCols) {
                    if(dv.containsKey(k))
                        encryptedDv.put(k, cipher.encrypt(dv.getAsString(k)));
                }
            }
            return database.update(table, encryptedDv, whereClause, encryptedWhereArgs);
        } catch (final SQLiteException e) {
            e.getMessage();
            return -1;
        }
    }

    /**
     * Returns true when the table has no encrypted columns or every distinct non-null value in
     * each listed column decrypts without an exception; any exception from a query or a decrypt
     * call makes it false. Decrypted results are discarded and nothing is written back.
     */
    public final boolean reencryptTable(String tableName) {
        boolean result = true;
        if (!encryptedColumns.containsKey(tableName)) {
            return true;
        }
        if (database == null) {
            database = this.getWritableDatabase();
        }
        Cursor cursor = null;

        try {
            for (String columnName : encryptedColumns.get(tableName)) {

                int distinctCount = 0;
                // Column and table names are concatenated straight into the SQL, so they come only
                // from the encryptedColumns map.
                String distinctCountQuery = "SELECT  COUNT(DISTINCT( " + columnName + " )) as dist_count from " + tableName + " where " + columnName + " is not null";
                cursor = database.rawQuery(distinctCountQuery, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        distinctCount = cursor.getInt(cursor.getColumnIndexOrThrow("dist_count"));
                    }
                    cursor.close();
                }

                // A column holding only nulls, or an empty table, needs no check.
                if (distinctCount == 0) {
                    continue;
                }

                // Up to 500 distinct values are read with one query; larger columns are read in
                // pages.
                if (distinctCount <= 500) {
                    String allDistinctColumnValues = "SELECT distinct (" + columnName + " ) from " + tableName + " where " + columnName + " is not null";
                    cursor = database.rawQuery(allDistinctColumnValues, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            cipher.decrypt(cursor.getString(0));
                        }
                        cursor.close();
                    }
                } else {
                    // Large columns are read in pages of 500 rows by _id.
                    int minId = 0;
                    // minId and maxId stay 0 if the MIN/MAX query returns no row, which gives a
                    // single page starting at _id 0.
                    int maxId = 0;
                    int limit = 500;
                    String columnMinMaxIds = "SELECT MIN(_id) as min_id, MAX(_id) as max_id FROM ( " +
                            "SELECT _id from " + tableName + " where " + columnName + " IS NOT NULL )";
                    cursor = database.rawQuery(columnMinMaxIds, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            minId = cursor.getInt(cursor.getColumnIndexOrThrow("min_id"));
                            maxId = cursor.getInt(cursor.getColumnIndexOrThrow("max_id"));
                        }
                        cursor.close();
                    }
                    // Each page binds its starting _id and asks for up to 500 distinct values from
                    // rows at or above it, ordered by _id.
                    final String selectOnDistinctColumns = "SELECT DISTINCT " + columnName + " from " + tableName
                            + " where _id >= ? AND " + columnName + " IS NOT NULL ORDER BY _id LIMIT " + limit;

                    // Example: with _id values from 1 to 1200, pages start at 1, 501 and 1001, and
                    // the loop ends when minId reaches 1501, past maxId.
                    while (minId <= maxId) {
                        cursor = database.rawQuery(selectOnDistinctColumns, new String[]{Integer.toString(minId)});
                        if (cursor != null) {
                            cursor.getCount();
                            while (cursor.moveToNext()) {
                                cipher.decrypt(cursor.getString(0));
                            }
                            cursor.close();
                        }
                        minId = minId + limit;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            result = false;
        } finally {
            // Closes a cursor left open when an exception interrupted one of the queries above.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }
    

    /**
     * Returns the rows deleted, or -1 on SQLiteException; the where args are rewritten by
     * encryptWhereArgs with the table's column set before binding.
     */
    public final synchronized int delete(final String table, final String whereClause, final String[] whereArgs) {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        try {
            final String[] encryptedWhereArgs = EntitlementStateHelper.encryptWhereArgs(cipher, encryptedColumns.get(table), whereClause, whereArgs);
            return database.delete(table, whereClause, encryptedWhereArgs);
        } catch (final SQLiteException e) {
            e.getMessage();
            return -1;
        }
    }

    /**
     * Runs any SQL text as given; an SQLiteException is swallowed, so callers get no sign of
     * failure.
     */
    public final synchronized void execRaw(String sql) {
        if (database == null) {
            database = this.getWritableDatabase();
        }

        try {
            database.execSQL(sql);
        } catch (final SQLiteException e) {
        }
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        // Retries opening the database, waiting 250 ms and then 350 ms between attempts.
        final int[] delays = new int[]{250, 350};

        // The barrier has two parties, but only this thread ever awaits it, so each await simply
        // lasts until its timeout and acts as a timed pause.
        final CyclicBarrier barrier = new CyclicBarrier(2);
        barrier.reset();

        // i counts the retries left, starting at 2, so opening is tried at most three times.
        for (int i = delays.length; ; ) {
            try {
                return super.getWritableDatabase();
            } catch (final SQLiteException sqle) {
                boolean barrierSuccess = false;
                if (i > 0) {
                    // Example: the first failure waits delays[2 - 2] = 250 ms and leaves i at 1;
                    // the second waits delays[1] = 350 ms and leaves i at 0, so a third failure
                    // rethrows.
                    final long timeWaited = delays[delays.length - i--];
                    try {
                        barrier.await(timeWaited, TimeUnit.MILLISECONDS);
                    } catch (final InterruptedException e) {
                        barrierSuccess = true;
                    } catch (final BrokenBarrierException e) {
                        barrierSuccess = true;
                    } catch (final TimeoutException e) {
                        // A timeout breaks the barrier, so it is reset; otherwise the next await
                        // would throw BrokenBarrierException at once.
                        barrier.reset();
                    }
                    // After the flip, a plain timeout means retry, while an interrupt or broken
                    // barrier means rethrow; with no retries left the flag stays false and the
                    // exception is rethrown.
                    barrierSuccess = !barrierSuccess;
                }

                if (!barrierSuccess) {
                    throw sqle;
                }
            }
        }
    }

    /**
     * Builds the version-19 schema for a new database; the constructor also calls it after
     * dropping the tables.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t1(_id INTEGER PRIMARY KEY AUTOINCREMENT, c1 INTEGER NOT NULL, c2 INTEGER NOT NULL, c3 TEXT, c5 INTEGER, c6 INTEGER, c7 INTEGER, c8 INTEGER, c9 TEXT, c4 INTEGER, c10 INTEGER DEFAULT 0, c11 INTEGER,c13 TEXT, c14 TEXT, c15 TEXT, c12 INTEGER );");
        db.execSQL("create table t2(_id INTEGER PRIMARY KEY AUTOINCREMENT, c1 INTEGER NOT NULL, c2 TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, c4 TEXT NOT NULL, c5 INTEGER NOT NULL, c3 TEXT, c6 INTEGER DEFAULT 0,c7 INTEGER DEFAULT 0,c8 INTEGER DEFAULT 0);");
        db.execSQL("create table if not exists t3 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, cad1 TEXT ,cad2 TEXT ,cad3 TEXT ,cad4 INTEGER DEFAULT 0 ,cad5 INTEGER DEFAULT 0 ,cad6 INTEGER DEFAULT 0 ,cad7 INTEGER DEFAULT 0 ,cad8 INTEGER NOT NULL ,cad9 INTEGER DEFAULT 0 ,cad10 INTEGER ,cad11 INTEGER ,cad13 INTEGER DEFAULT 0 ,cad12 INTEGER DEFAULT 0);");
        db.execSQL("create table if not exists t4 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, wd1 TEXT NOT NULL UNIQUE ON CONFLICT REPLACE );");
        db.execSQL("create table if not exists t5 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, wl1 TEXT , wl12 TEXT );");
        db.execSQL("create table if not exists t6 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, c1 TEXT ,c2 TEXT); ");
    }

    /**
     * Keeps the existing tables and data and only records the lower version, since the base class
     * would throw on a downgrade. Example: opening a version-19 file with version 17 records 17.
     */
    @Override
    public final void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        int setVersion = Math.min(oldVersion, newVersion);
        db.setVersion(setVersion);
    }

    /**
     * Write-ahead logging is turned off on each open, before the base class finishes opening.
     */
    @Override
    public final void onOpen(final SQLiteDatabase db) {
        db.disableWriteAheadLogging();
        super.onOpen(db);
    }

    /**
     * Steps are chosen from the old version and mostly add up. Example: upgrading from 15 to 19
     * creates t6, adds cad13 to t3 and adds c13, c14 and c15 to t1.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int from, final int to) {

        // Before version 11 the data lived in tables "jobs" and "infections". The new tables are
        // created with today's columns, rows are copied across using the old-to-new name maps
        // together with the cipher and each table's encrypted column set, and the old tables are
        // then dropped.
        if (from <= 10 && to >= 11) {
            db.execSQL("create table t1(_id INTEGER PRIMARY KEY AUTOINCREMENT, c1 INTEGER NOT NULL, c2 INTEGER NOT NULL, c3 TEXT, c5 INTEGER, c6 INTEGER, c7 INTEGER, c8 INTEGER, c9 TEXT, c4 INTEGER, c10 INTEGER DEFAULT 0, c11 INTEGER,c13 TEXT, c14 TEXT, c15 TEXT, c12 INTEGER );");
            db.execSQL("create table t2(_id INTEGER PRIMARY KEY AUTOINCREMENT, c1 INTEGER NOT NULL, c2 TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, c4 TEXT NOT NULL, c5 INTEGER NOT NULL, c3 TEXT, c6 INTEGER DEFAULT 0,c7 INTEGER DEFAULT 0,c8 INTEGER DEFAULT 0);");

            final HashMap<String, String> JobsOldToNewMap = new HashMap<>();
            JobsOldToNewMap.put("_id", "_id");
            JobsOldToNewMap.put("jobtype", "c1");
            JobsOldToNewMap.put("status", "c2");
            JobsOldToNewMap.put("path", "c3");
            JobsOldToNewMap.put("stop_on_error", "c4");
            JobsOldToNewMap.put("latesterror", "c5");
            JobsOldToNewMap.put("currentscancount", "c6");
            JobsOldToNewMap.put("infectioncount", "c7");
            JobsOldToNewMap.put("totalnumberoffiles", "c8");
            JobsOldToNewMap.put("packagename", "c9");

            EntitlementStateHelper.copyTable(db, "jobs", "t1", JobsOldToNewMap, cipher, encryptedColumns.get("t1"));

            final HashMap<String, String> InfectionsOldToNewMap = new HashMap<>();
            InfectionsOldToNewMap.put("_id", "_id");
            InfectionsOldToNewMap.put("jobid", "c1");
            InfectionsOldToNewMap.put("filePath", "c2");
            InfectionsOldToNewMap.put("infectionname", "c4");
            InfectionsOldToNewMap.put("infectionType", "c5");
            InfectionsOldToNewMap.put("packagename", "c3");
            InfectionsOldToNewMap.put("is_deleted", "c6");
            InfectionsOldToNewMap.put("is_filtered", "c7");
            InfectionsOldToNewMap.put("is_installed_pkg", "c8");


            EntitlementStateHelper.copyTable(db, "infections", "t2", InfectionsOldToNewMap, cipher, encryptedColumns.get("t2"));

            db.execSQL("DROP TABLE IF EXISTS jobs");
            db.execSQL("DROP TABLE IF EXISTS infections");
        } else if (from == 11 && to >= 12) {

            // Starting from version 11, t1 gains three columns and t3 is created.
            db.execSQL("ALTER TABLE t1 ADD COLUMN c10 INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE t1 ADD COLUMN c11 INTEGER");
            db.execSQL("ALTER TABLE t1 ADD COLUMN c12 INTEGER");


            db.execSQL("create table if not exists t3 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, cad1 TEXT ,cad2 TEXT ,cad3 TEXT ,cad4 INTEGER DEFAULT 0 ,cad5 INTEGER DEFAULT 0 ,cad6 INTEGER DEFAULT 0 ,cad7 INTEGER DEFAULT 0 ,cad8 INTEGER NOT NULL ,cad9 INTEGER DEFAULT 0 ,cad10 INTEGER ,cad11 INTEGER ,cad13 INTEGER DEFAULT 0 ,cad12 INTEGER DEFAULT 0);");
        }

        // These create statements use IF NOT EXISTS, so they do nothing when an earlier step
        // already made the table.
        if (from < 13) {
            db.execSQL("create table if not exists t3 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, cad1 TEXT ,cad2 TEXT ,cad3 TEXT ,cad4 INTEGER DEFAULT 0 ,cad5 INTEGER DEFAULT 0 ,cad6 INTEGER DEFAULT 0 ,cad7 INTEGER DEFAULT 0 ,cad8 INTEGER NOT NULL ,cad9 INTEGER DEFAULT 0 ,cad10 INTEGER ,cad11 INTEGER ,cad13 INTEGER DEFAULT 0 ,cad12 INTEGER DEFAULT 0);");

        }

        if (from < 14) {
            db.execSQL("create table if not exists t4 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, wd1 TEXT NOT NULL UNIQUE ON CONFLICT REPLACE );");
        }
        if (from < 15) {
            db.execSQL("create table if not exists t5 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, wl1 TEXT , wl12 TEXT );");
        }

        if (from < 16) {
            db.execSQL("create table if not exists t6 ( _id INTEGER PRIMARY KEY AUTOINCREMENT, c1 TEXT ,c2 TEXT); ");
        }

        // Starting versions 12 and below arrive here with t3 just created including cad13, so only
        // versions 13 to 17 add the column.
        if (from < 18 && from > 12) {
            db.execSQL("ALTER TABLE t3 ADD COLUMN cad13 INTEGER DEFAULT 0;");
        }

        // Applies only to starting versions 13 through 18; a database upgraded from 10 or below
        // already got these columns when t1 was created above.
        if ( from < 19 && from > 12) {
            db.execSQL("alter table t1 add column c13 TEXT default NULL;");
            db.execSQL("alter table t1 add column c14 TEXT default NULL;");
            db.execSQL("alter table t1 add column c15 TEXT default NULL;");
        }

    }
}
