/*
 * Room calls createOpenHelper to open the file. The delegate creates the table and Room's master
 * table on first creation, and onValidateSchema compares the table found on disk with the expected
 * columns. The DAO is made lazily, once per database object. clearAllTables empties the one table
 * inside a transaction.
 */
package com.peltara.safebrowsingcore.internal.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.safebrowsing.paused.PausedReasonDetailsDao
import app.safebrowsing.paused.PausedReasonDetailsDaoImpl

/**
 * Room's concrete pause database (schema version 2), on Room's runtime API.
 */
internal class TordaNoReasonDetailsDatabase_Impl : TordaNoReasonDetailsDatabase() {
    /**
     * Volatile, so the double-checked read below sees a DAO fully built by another thread.
     */
    @Volatile
    private var dao: PausedReasonDetailsDao? = null

    override fun pausedReasonDetailsDao(): PausedReasonDetailsDao =
        dao ?: synchronized(this) { dao ?: PausedReasonDetailsDaoImpl(this).also { dao = it } }

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            // If the delete throws, endTransaction in the finally block ends the transaction
            // without setTransactionSuccessful, so it rolls back.
            beginTransaction()
            db.execSQL("DELETE FROM `TordaNoReasonDetails`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * Tracks only this table; the empty maps mean there are no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "TordaNoReasonDetails")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate's version, 2, must match the schema version; it is the version Room
        // migrates to.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The reason type is the primary key, so the table holds one row per pause reason.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TordaNoReasonDetails` (`sb_paused_reason_type` TEXT NOT NULL, `count` INTEGER NOT NULL, `pause_durations_seconds` TEXT NOT NULL, PRIMARY KEY(`sb_paused_reason_type`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes the identity hash into row 42 of Room's master table; the same hash is
                // passed below so it can be compared on later opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `TordaNoReasonDetails`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Starts change tracking on each open, so observers of the table hear about
                // writes.
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val columns = HashMap<String, TableInfo.Column>(3)
                // Arguments: name, SQL type, not-null, primary-key position (1 for the key, 0 for
                // the other columns) and no default value.
                columns["sb_paused_reason_type"] = TableInfo.Column("sb_paused_reason_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                columns["count"] = TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                columns["pause_durations_seconds"] = TableInfo.Column("pause_durations_seconds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                val expected = TableInfo("TordaNoReasonDetails", columns, HashSet(0), HashSet(0))
                val found = TableInfo.read(db, "TordaNoReasonDetails")
                // Any difference, such as a missing pause_durations_seconds column, makes Room
                // reject the open with both table descriptions in the message.
                return if (expected == found) RoomOpenHelper.ValidationResult(true, null)
                else RoomOpenHelper.ValidationResult(false, "TordaNoReasonDetails.\n Expected:\n$expected\n Found:\n$found")
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(callback).build()
        // The configured factory builds the helper on the configured file name with this callback.
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * No auto-migrations, so any upgrade must come from migrations given in the configuration.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = emptySet()

    /**
     * The DAO declares no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(PausedReasonDetailsDao::class.java to emptyList())

    private companion object {
        const val IDENTITY_HASH = "5b1c0a7e2f4d4e3a9c8b7d6e5f4a3b21"
    }
}
