/*
 * Gives Room what it needs to open, create, validate and clear the error-event database, and hands
 * out one lazily built DAO. Room calls createOpenHelper; its callback creates the table on first
 * open, checks the on-disk table against the expected columns on later opens, and wires the
 * invalidation tracker to each opened connection. The DAO is constructed with this instance.
 */
package com.att.mobilesecurity.sytara.db;

import app.animation.AppUtilsKt;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import errorevents.ErrorEventStore;
import errorevents.OnboardingSytaraErrorEventDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with one table, OnboardingSytaraErrorEvent, keyed by error_id at schema version 1.
 */
public final class OnboardingSytaraThrottleDb_Impl extends OnboardingSytaraThrottleDb {
    /**
     * Volatile so a DAO published under the lock is seen fully built by threads that read it
     * without locking.
     */
    public volatile OnboardingSytaraErrorEventDaoImpl _throttleDao;

    @Override
    public ErrorEventStore getThrottleDao() {
        // Double-checked locking: the second null check inside the lock stops two threads that
        // both saw null from each building a DAO.
        if (_throttleDao != null) {
            return _throttleDao;
        } else {
            synchronized(this) {
                if(_throttleDao == null) {
                    _throttleDao = new OnboardingSytaraErrorEventDaoImpl(this);
                }
                return _throttleDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database allows main-thread queries, before any
        // database work starts.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block closes the transaction even when the delete
            // throws.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `OnboardingSytaraErrorEvent`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            if (!AppUtilsKt.closeAndIsOpen(_db, "PRAGMA wal_checkpoint(FULL)")) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables or views, so only the named
        // table is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OnboardingSytaraErrorEvent");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is the schema version; the first hash string must equal the identity_hash
        // that createAllTables stores, which RoomOpenHelper checks on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // error_id is the primary key and detection_count is NOT NULL, while event_data
                // may be null; onValidateSchema expects exactly these columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OnboardingSytaraErrorEvent` (`error_id` TEXT NOT NULL, `detection_count` INTEGER NOT NULL, `event_data` TEXT, PRIMARY KEY(`error_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row holding the hash later opens compare
                // against.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cde5ea3d79711ae198010a41af05fd37')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `OnboardingSytaraErrorEvent`");
                // Callbacks hear of a destructive migration after the drop; mCallbacks is null
                // when none were registered.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened connection is stored and the tracker set up on it before registered
                // callbacks see the database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops Room's FTS sync triggers before migrating; this schema has no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The fourth Column argument is the primary-key position: 1 for error_id, 0 for
                // columns outside the key.
                final HashMap<String, TableInfo.Column> _columnsOnboardingSytaraErrorEvent = new HashMap<String, TableInfo.Column>(3);
                _columnsOnboardingSytaraErrorEvent.put("error_id", new TableInfo.Column("error_id", "TEXT", true, 1, null,
                        1));
                _columnsOnboardingSytaraErrorEvent.put("detection_count", new TableInfo.Column("detection_count", "INTEGER", true, 0, null,
                        1));
                _columnsOnboardingSytaraErrorEvent.put("event_data", new TableInfo.Column("event_data", "TEXT", false, 0, null,
                        1));
                final HashSet _foreignKeysOnboardingSytaraErrorEvent = new HashSet(0);
                final HashSet _indicesOnboardingSytaraErrorEvent = new HashSet(0);
                final TableInfo _infoOnboardingSytaraErrorEvent = new TableInfo("OnboardingSytaraErrorEvent", _columnsOnboardingSytaraErrorEvent, _foreignKeysOnboardingSytaraErrorEvent, _indicesOnboardingSytaraErrorEvent);
                final TableInfo _existingOnboardingSytaraErrorEvent = TableInfo.read(_db, "OnboardingSytaraErrorEvent");
                // Any mismatch in columns, foreign keys or indices, such as event_data turning NOT
                // NULL on disk, returns a failed result showing expected and found, and Room
                // rejects the open.
                if (!_infoOnboardingSytaraErrorEvent.equals(_existingOnboardingSytaraErrorEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "OnboardingSytaraErrorEvent(com.att.mobilesecurity.sytara.db.OnboardingSytaraErrorEvent).\n Expected:\n"
                            + _infoOnboardingSytaraErrorEvent + "\n Found:\n" + _existingOnboardingSytaraErrorEvent);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cde5ea3d79711ae198010a41af05fd37", "d44945b6e33afc9694524c0a8c9b751b");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configuration's factory creates the helper, so whichever SQLite implementation Room
        // was given opens the named file with this callback.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Version 1 declares no automatic migrations.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO type maps to an empty list, so it requires no type converters.
        _typeConvertersMap.put(ErrorEventStore.class, Collections.emptyList());
        return _typeConvertersMap;
    }
}
