package com.peltara.plugin.att.hiya.calls.database

import androidx.room.RoomDatabase
import app.calllog3.CallLogCache

/**
 * The call log store's database: the calls of the line's call log and its block and allow
 * numbers, as CallsDaoImpl reads and writes them.
 */
abstract class CallsDatabase : RoomDatabase() {
    abstract fun callsDao(): CallLogCache
}
