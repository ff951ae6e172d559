/*
 * Keeps an on-device SQLite cache of scan results keyed by hash, plus per-key retry counters,
 * behind one shared helper instance. getInstance builds the helper, whose AesCipher is built from
 * the device's android_id setting and the package name, then openDatabase opens the writable
 * database and rebuilds t1 if its stored text no longer decrypts. put encrypts the text fields of
 * a CacheEntry and inserts it, pruning rows once the table holds maxEntries; get decrypts them
 * back and drops rows whose millisecond expiry has passed. incrementRetryCount and getRetryCount
 * keep a capped counter table t2, and onUpgrade brings older schemas to version 9.
 */
package app.cache4;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.Settings;
import android.text.TextUtils;

import app.scan.AesCipher;
import app.entitlement.util.EntitlementStateHelper;
import app.scan4.ApkInfo;
import app.scan4.ScanJob;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class CacheDatabase extends SQLiteOpenHelper {

    /**
     * Assigned once, inside the synchronized getInstance; volatile so other threads see the fully
     * assigned reference.
     */
    public static volatile CacheDatabase instance;
    // Set by getInstance
    public static int maxEntries;
    public static final List<String> TRUSTED_INSTALLERS = Arrays.asList(new String[]{"com.android.vending",
            "com.sec.android.app.samsungapps", "com.huawei.appmarket"});
    /**
     * Stays null until openDatabase runs; every query method below dereferences it without a null
     * check, so the helper must come from getInstance.
     */
    public SQLiteDatabase database;
    public final AesCipher cipher;

    @SuppressLint({"HardwareIds"})
    public CacheDatabase(Context context) {
        // Schema version 9; a stored database with a lower version goes through onUpgrade, a
        // higher one through onDowngrade.
        super(context, "ORSP_CACHE", null, 9);
        this.cipher = new AesCipher(Settings.Secure.getString(context.getContentResolver(), "android_id"), context.getPackageName());
    }

    // Seven days (in seconds) for APKs installed from a known store, otherwise 0
    public static int getTrustedInstallerTtl(ScanJob networkChecker, int source) {
        // Only APK jobs can earn a non-zero TTL, and the cast on the next line relies on this kind
        // check.
        if (networkChecker.getKind() == ScanJob.JobKind.APK) {
            ApkInfo apkInfo = (ApkInfo) networkChecker;
            // Package info is loaded at most once per job: a known installer or the infoMissing
            // flag both skip the reload.
            if (apkInfo.installer == null && !apkInfo.infoMissing) {
                apkInfo.loadPackageInfo();
            }
            String installer = apkInfo.installer;
            // Needs both a listed installer and a source of 0 or 2; for example an APK from a
            // listed store with source 1 still gets 0.
            if (TRUSTED_INSTALLERS.contains(installer) && (source == 0 || source == 2)) {
                return 604800;
            }
        }
        return 0;
    }

    public static synchronized CacheDatabase getInstance(Context context) {
        // Reassigned on every call, so put always uses 10000 once getInstance has run.
        maxEntries = 10000;
        if (instance == null) {
            CacheDatabase cacheDatabase = new CacheDatabase(context);
            instance = cacheDatabase;
            cacheDatabase.openDatabase();
        }
        return instance;
    }

    public final synchronized void openDatabase() {
        if (this.database == null) {
            this.database = getWritableDatabase();
            // Entries that can no longer be decrypted make the table unusable, so it is rebuilt
            if (!isCipherValid()) {
                this.database.execSQL("DROP TABLE IF EXISTS t1");
                // Same t1 definition as onCreate, so the rebuilt table matches the current schema
                // version.
                this.database.execSQL("CREATE TABLE IF NOT EXISTS t1(c1 INTEGER PRIMARY KEY AUTOINCREMENT, c2 TEXT not null unique ON CONFLICT REPLACE,c3 INTEGER not null,c4 INTEGER not null,c5 TEXT,c6 INTEGER, c7 TEXT, c8 TEXT, c9 INTEGER not null)");
            }
        }
    }

    public final CacheEntry get(String hash) {
        AesCipher aesCipher = this.cipher;
        CacheEntry cacheEntry = null;
        String[] columns = {"c2", "c3", "c4", "c5", "c6", "c7", "c8", "c9"};
        String[] selectionArgs = {hash};
        try {
            Cursor query = this.database.query("t1", columns, "c2= ?", selectionArgs, null, null, null, null);
            if (query != null) {
                try {
                    // moveToFirst's result is ignored; the getCount check below is what guards
                    // reading the row.
                    query.moveToFirst();
                    if (query.getCount() > 0) {
                        long expires = query.getLong(query.getColumnIndexOrThrow("c3"));
                        // c3 holds an absolute expiry in epoch milliseconds; a row expiring
                        // exactly now counts as expired.
                        if (expires > System.currentTimeMillis()) {
                            cacheEntry = new CacheEntry(hash, expires, query.getInt(query.getColumnIndexOrThrow("c4")), aesCipher.decrypt(query.getString(query.getColumnIndexOrThrow("c5"))), query.getInt(query.getColumnIndexOrThrow("c6")), aesCipher.decrypt(query.getString(query.getColumnIndexOrThrow("c7"))), aesCipher.decrypt(query.getString(query.getColumnIndexOrThrow("c8"))), query.getInt(query.getColumnIndexOrThrow("c9")));
                        } else {
                            // Expired rows are removed on read, so a lookup for them both deletes
                            // the row and returns null.
                            this.database.delete("t1", "c2 = ?", new String[]{hash});
                        }
                    }
                } catch (Throwable th) {
                    // Closes the cursor before rethrowing; the rethrown error lands in the outer
                    // catch, which turns it into a null result.
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception ignored) {
        }
        Objects.toString(cacheEntry);
        return cacheEntry;
    }

    public final void put(CacheEntry cacheEntry) {
        // Pruning runs only when the key is new; an existing key is overwritten in place by the
        // insert below and does not grow the table.
        if (get(cacheEntry.key) == null && count() >= maxEntries) {
            deleteExpired();
            int count = count();
            int limit = maxEntries;
            if (count >= limit) {
                // Removes a tenth of the limit plus any excess; with limit 10000 and 10050 rows
                // left after deleteExpired, toDelete is 1000 + 50 = 1050.
                int toDelete = limit / 10;
                if (count > limit) {
                    toDelete += count - limit;
                }
                try {
                    int countBefore = count();
                    StringBuilder sb = new StringBuilder();
                    // From the toDelete earliest-expiring rows, only those with c4 above 101 are
                    // removed in this pass.
                    sb.append("DELETE from t1 WHERE c4 > 101 AND c1 IN (SELECT c1 from t1 ORDER BY c3 ASC LIMIT ");
                    sb.append(toDelete);
                    sb.append(" )");
                    this.database.execSQL(sb.toString());
                    // Rows the first pass kept are made up here; if 300 of 1050 were removed, the
                    // second pass deletes the 750 earliest-expiring rows whatever their c4.
                    int remaining = toDelete - (countBefore - count());
                    if (remaining > 0) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("DELETE from t1 WHERE c1 IN (SELECT c1 from t1 ORDER BY c3 ASC LIMIT ");
                        sb2.append(remaining);
                        sb2.append(" )");
                        this.database.execSQL(sb2.toString());
                    }
                } catch (SQLException sqlException) {
                    sqlException.getMessage();
                }
                count();
                count();
            }
        }
        // c2 is unique ON CONFLICT REPLACE, so inserting an existing key replaces its old row.
        ContentValues contentValues = new ContentValues();
        contentValues.put("c2", cacheEntry.key);
        contentValues.put("c3", Long.valueOf(cacheEntry.expires));
        contentValues.put("c4", Integer.valueOf(cacheEntry.fsoResult));
        AesCipher aesCipher = this.cipher;
        // Text columns c5, c7 and c8 are stored encrypted; numeric columns are stored as plain
        // integers.
        contentValues.put("c5", aesCipher.encrypt(cacheEntry.infName));
        contentValues.put("c6", Integer.valueOf(cacheEntry.source));
        contentValues.put("c7", aesCipher.encrypt(cacheEntry.detail));
        contentValues.put("c8", aesCipher.encrypt(cacheEntry.signature));
        contentValues.put("c9", Integer.valueOf(cacheEntry.version));
        this.database.insert("t1", null, contentValues);
    }

    public final void incrementRetryCount(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return;
        }
        // t2 is capped at 500 rows: expired counters go first, and if 500 or more remain, the 50
        // earliest-expiring are dropped.
        if (DatabaseUtils.queryNumEntries(this.database, "t2") >= 500L) {
            DatabaseUtils.queryNumEntries(this.database, "t2");
            this.database.delete("t2", "c3 < ? ", new String[]{String.valueOf(System.currentTimeMillis())});
            if (DatabaseUtils.queryNumEntries(this.database, "t2") >= 500L) {
                try {
                    this.database.execSQL("DELETE from t2 WHERE c1 IN (SELECT c1 from t2 ORDER BY c3 ASC LIMIT 50 )");
                } catch (SQLException sqlException) {
                    sqlException.getMessage();
                }
            }
        }
        // Zero means either no row or an expired one, which getRetryCount has just deleted, so a
        // fresh counter starts at 1.
        int retryCount = getRetryCount(hash);
        String[] whereArgs = {hash};
        ContentValues contentValues = new ContentValues();
        contentValues.put("c4", Integer.valueOf(retryCount + 1));
        if (retryCount == 0) {
            contentValues.put("c2", hash);
            // Counter expires after five hours
            contentValues.put("c3", Long.valueOf(System.currentTimeMillis() + 18000000L));
            this.database.insert("t2", null, contentValues);
            return;
        }
        // Only the count changes, so the five-hour window runs from the first increment and is not
        // extended by later ones.
        this.database.update("t2", contentValues, "c2 = ? ", whereArgs);
    }

    public final int getRetryCount(String hash) {
        Cursor query = this.database.query("t2", new String[]{"c4", "c3"}, "c2= ?", new String[]{hash}, null, null, null, null);
        int retryCount = 0;
        if (query != null) {
            if (query.moveToFirst()) {
                // Like get, an expired counter is deleted on read and reported as 0.
                if (query.getLong(query.getColumnIndexOrThrow("c3")) > System.currentTimeMillis()) {
                    retryCount = query.getInt(query.getColumnIndexOrThrow("c4"));
                } else {
                    this.database.delete("t2", "c2 = ?", new String[]{hash});
                }
            }
            query.close();
        }
        return retryCount;
    }

    public final void deleteExpired() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("DELETE from t1 WHERE c3 < ");
            // Compared against the same millisecond clock that get and put use for c3.
            sb.append(System.currentTimeMillis());
            this.database.execSQL(sb.toString());
        } catch (SQLException sqlException) {
            sqlException.getMessage();
        }
        count();
    }

    // Returns false when stored values cannot be decrypted with the current key
    public final boolean isCipherValid() {
        AesCipher aesCipher = this.cipher;
        new SQLiteQueryBuilder().setTables("t1");
        try {
            String[] columns = {"c5", "c7"};
            // Distinct query, so each (c5, c7) pair is decrypted once; an empty table yields true.
            Cursor query = this.database.query(true, "t1", columns, null, null, null, null, null, null);
            if (query != null) {
                if (query.moveToFirst()) {
                    do {
                        aesCipher.decrypt(query.getString(query.getColumnIndexOrThrow("c5")));
                        aesCipher.decrypt(query.getString(query.getColumnIndexOrThrow("c7")));
                    } while (query.moveToNext());
                }
                query.close();
            }
            return true;
        } catch (Exception exception) {
            exception.getMessage();
            return false;
        }
    }

    public final int count() {
        try {
            // A missing or unreadable table counts as empty, which keeps put's pruning from
            // throwing.
            return (int) DatabaseUtils.queryNumEntries(this.database, "t1");
        } catch (SQLiteException ignored) {
            return 0;
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // t1 holds cache entries and t2 retry counters; t3 is created here but not read or written
        // by this class.
        db.execSQL("CREATE TABLE IF NOT EXISTS t1(c1 INTEGER PRIMARY KEY AUTOINCREMENT, c2 TEXT not null unique ON CONFLICT REPLACE,c3 INTEGER not null,c4 INTEGER not null,c5 TEXT,c6 INTEGER, c7 TEXT, c8 TEXT, c9 INTEGER not null)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t2 (c1 INTEGER PRIMARY KEY AUTOINCREMENT, c2 TEXT not null unique ON CONFLICT REPLACE,c3 INTEGER not null,c4 INTEGER not null )");
        db.execSQL("CREATE TABLE IF NOT EXISTS t3 (cf1 TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE, cf2 LONG, cf3 LONG, cf4 TEXT, cf5 TEXT NOT NULL, cf6 INTEGER DEFAULT 0 )");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Keeps the existing tables as they are and records the lower version, so a newer on-disk
        // database opens without being rebuilt.
        db.setVersion(Math.min(oldVersion, newVersion));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions 3 and below get the full current schema, then rows from ORSP_RESULT are copied
        // in under the new column names, with c5 passed in the set that goes with the cipher, and
        // the legacy table is dropped.
        if (oldVersion <= 3) {
            onCreate(db);
            HashMap hashMap = new HashMap();
            hashMap.put("_id", "c1");
            hashMap.put("sha", "c2");
            hashMap.put("expires", "c3");
            hashMap.put("fso_r", "c4");
            hashMap.put("infname", "c5");
            hashMap.put("source", "c6");
            HashSet hashSet = new HashSet();
            hashSet.add("c5");
            EntitlementStateHelper.copyTable(db, "ORSP_RESULT", "t1", hashMap, this.cipher, hashSet);
            db.execSQL("DROP TABLE IF EXISTS ORSP_RESULT");
        }
        // Only version 4 lacks c7; onCreate already covers versions 3 and below.
        if (oldVersion == 4) {
            db.execSQL("ALTER TABLE t1 ADD COLUMN c7 TEXT");
        }
        if (oldVersion <= 5) {
            db.execSQL("CREATE TABLE IF NOT EXISTS t2 (c1 INTEGER PRIMARY KEY AUTOINCREMENT, c2 TEXT not null unique ON CONFLICT REPLACE,c3 INTEGER not null,c4 INTEGER not null )");
        }
        if (oldVersion < 8) {
            db.execSQL("CREATE TABLE IF NOT EXISTS t3 (cf1 TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE, cf2 LONG, cf3 LONG, cf4 TEXT, cf5 TEXT NOT NULL, cf6 INTEGER DEFAULT 0 )");
        }
        // Versions 4 to 7 gain c8 here; versions 3 and below already have it from onCreate.
        if (oldVersion > 3 && oldVersion < 8) {
            db.execSQL("ALTER TABLE t1 ADD COLUMN c8 TEXT");
        }
        // With target version 9, this branch runs only when upgrading from version 8.
        if (oldVersion >= 8) {
            db.execSQL("ALTER TABLE t1 ADD COLUMN c9 INTEGER");
        }
    }
}
