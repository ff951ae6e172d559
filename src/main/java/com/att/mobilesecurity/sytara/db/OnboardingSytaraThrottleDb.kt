/*
 * Room database that exposes a single DAO, an ErrorEventStore, through getThrottleDao().
 */
package com.att.mobilesecurity.sytara.db

import androidx.room.RoomDatabase
import errorevents.ErrorEventStore

abstract class OnboardingSytaraThrottleDb : RoomDatabase() {
    abstract fun getThrottleDao(): ErrorEventStore
}
