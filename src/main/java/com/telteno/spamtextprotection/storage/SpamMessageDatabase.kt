/*
 * Room database whose only declared accessor returns a MessageDao.
 */
package com.telteno.spamtextprotection.storage

import androidx.room.RoomDatabase
import spam.storage.MessageDao

abstract class SpamMessageDatabase : RoomDatabase() {
    abstract fun spamMessageDao(): MessageDao
}
