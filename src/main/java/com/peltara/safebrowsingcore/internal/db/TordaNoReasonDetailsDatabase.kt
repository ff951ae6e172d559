package com.peltara.safebrowsingcore.internal.db

import androidx.room.RoomDatabase
import app.safebrowsing.paused.PausedReasonDetailsDao

/**
 * The safe-browsing pause database: one table, TordaNoReasonDetails, at schema version 2
 * (DatabaseHolder.MIGRATION_1_2 adds the durations column). Room finds the concrete class by name.
 */
internal abstract class TordaNoReasonDetailsDatabase : RoomDatabase() {
    abstract fun pausedReasonDetailsDao(): PausedReasonDetailsDao
}
