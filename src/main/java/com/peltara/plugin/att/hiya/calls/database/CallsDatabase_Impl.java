/*
 * Room's implementation of CallsDatabase. createOpenHelper sets up a RoomOpenHelper whose delegate
 * creates or drops the four entity tables plus Room's master table. The invalidation tracker
 * watches those four tables for change notifications. The two DAO getters each create their DAO on
 * first use and return the same one afterwards. clearAllTables empties all four tables in one
 * transaction. The database declares no auto-migrations and no type converters.
 */
package com.peltara.plugin.att.hiya.calls.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.calllog3.CallLogCache;
import app.calllog3.CallLogDao;
import app.calllog3.CallLogDaoImpl;
import app.calllog3.CallsDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The call log store's database as Room builds it: the three tables whose columns CallsDaoImpl
 * and its insertion adapters name, and the looked-up names' table of CallLogDaoImpl, at schema
 * version 1.
 */
public final class CallsDatabase_Impl extends CallsDatabase {
  /**
   * These fields are volatile so that the double-checked creation in the getters hands other
   * threads a fully built DAO.
   */
  private volatile CallsDaoImpl _callsDao;
  private volatile CallLogDaoImpl _callLogDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate's version 1 is the schema version; a database stored at another version goes
    // through RoomOpenHelper's migration handling.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every INTEGER column except isNumberInBlockList is NOT NULL, and icon, name and email
        // are the only nullable text columns; the text id is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calls_log` (`id` TEXT NOT NULL, `is_verified` INTEGER NOT NULL, `details` TEXT NOT NULL, `icon` TEXT, `name` TEXT, `email` TEXT, `is_present_in_contacts` INTEGER NOT NULL, `is_allow_listed` INTEGER NOT NULL, `disposition_reason` TEXT NOT NULL, `display_name_available` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, `national` TEXT NOT NULL, `privateNumberHash` TEXT NOT NULL, `timeOfCall` INTEGER NOT NULL, `durationInSeconds` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `state_id` TEXT NOT NULL, `country_name` TEXT NOT NULL, `display_location` TEXT NOT NULL, `display_name` TEXT NOT NULL, `topSpamCategory` INTEGER NOT NULL, `spamScoreName` TEXT NOT NULL, `spamTypeName` TEXT NOT NULL, `isFlaggedAutoManualBlocked` INTEGER NOT NULL, `isFraudRiskAutoBlocked` INTEGER NOT NULL, `isFlaggedAutoBlocked` INTEGER NOT NULL, `isManualBlocked` INTEGER NOT NULL, `isUnknownBlocked` INTEGER NOT NULL, `isFraudRiskNotAutoBlocked` INTEGER NOT NULL, `isFlaggedNotFraud` INTEGER NOT NULL, `isIdentified` INTEGER NOT NULL, `isPrivate` INTEGER NOT NULL, `isNuisanceNonSpam` INTEGER NOT NULL, `isNumberInBlockList` INTEGER, `isSentToVoicemail` INTEGER NOT NULL, `isIdentifiedBasic` INTEGER NOT NULL, `isExternal` INTEGER NOT NULL, `isAutoBlocked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // block_numbers and allow_numbers share one layout with an AUTOINCREMENT id, so SQLite
        // does not reuse an id after its row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `block_numbers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `countryCode` TEXT NOT NULL, `national` TEXT NOT NULL, `privateNumberHash` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `allow_numbers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `countryCode` TEXT NOT NULL, `national` TEXT NOT NULL, `privateNumberHash` TEXT NOT NULL)");
        // Looked-up names are keyed by phone number, one row per number, and display_name may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CallLogLookUp` (`phone_number` TEXT NOT NULL, `display_name` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`phone_number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stores the same identity hash that is passed to RoomOpenHelper below, and Room
        // checks it when the database is opened later.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd5b2c8f1ae3f5f7b9c4d6e8fa1b2c3d4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `calls_log`");
        _db.execSQL("DROP TABLE IF EXISTS `block_numbers`");
        _db.execSQL("DROP TABLE IF EXISTS `allow_numbers`");
        _db.execSQL("DROP TABLE IF EXISTS `CallLogLookUp`");
      }

      // Nothing happens after creation; all tables come from createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // This keeps the opened database on RoomDatabase and starts change tracking on it, and it
        // runs on every open, not only the first.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The opened schema is accepted without checking its columns against the statements above.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d5b2c8f1ae3f5f7b9c4d6e8fa1b2c3d4", "5e8d2c1b0a9f8e7d6c5b4a3f2e1d0c9b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The SQLite helper factory from the configuration builds the actual helper, using config.name
    // as the file name.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or view mappings; writes to these four tables are what notify
    // observers.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
        "calls_log", "block_numbers", "allow_numbers", "CallLogLookUp");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, because the deletes run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction rolls back unless setTransactionSuccessful ran, so either all four tables
      // are emptied or none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `calls_log`");
      _db.execSQL("DELETE FROM `block_numbers`");
      _db.execSQL("DELETE FROM `allow_numbers`");
      _db.execSQL("DELETE FROM `CallLogLookUp`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAO types are listed with no required type converters.
    _typeConvertersMap.put(CallLogCache.class, Collections.emptyList());
    _typeConvertersMap.put(CallLogDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public CallLogCache callsDao() {
    // With double-checked locking, the unsynchronized check skips the lock once the DAO exists,
    // and the second check inside the lock stops two threads from each creating one.
    if (_callsDao == null) {
      synchronized (this) {
        if (_callsDao == null) {
          _callsDao = new CallsDaoImpl(this);
        }
      }
    }
    return _callsDao;
  }

  @Override
  public CallLogDao callLogDao() {
    // This uses the same lazy creation as callsDao and the same lock on this database.
    if (_callLogDao == null) {
      synchronized (this) {
        if (_callLogDao == null) {
          _callLogDao = new CallLogDaoImpl(this);
        }
      }
    }
    return _callLogDao;
  }
}
