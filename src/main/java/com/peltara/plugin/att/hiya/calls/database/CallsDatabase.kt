package com.peltara.plugin.att.hiya.calls.database

import androidx.room.RoomDatabase
import app.calllog3.CallLogCache
import app.calllog3.CallLogDao

/**
 * The call log store's database: the calls of the line's call log and its block and allow
 * numbers, as CallsDaoImpl reads and writes them; and the callers' names looked up for the call log
 * (CallLogDaoImpl).
 */
abstract class CallsDatabase : RoomDatabase() {
    abstract fun callsDao(): CallLogCache

    abstract fun callLogDao(): CallLogDao
}
