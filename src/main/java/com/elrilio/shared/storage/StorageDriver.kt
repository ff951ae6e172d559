/*
 * Keeps string key–value pairs in an SQLite database whose name has the "SPSDKDB" prefix. Each
 * collection is a table with a text primary key and a text value. No schema is made when the
 * database is created; tables appear through createCollection. get, getAll, getAllDocumentsByModel
 * and set recover from a missing table by creating it when SQLite's error message contains "no
 * such table". One writable database handle is opened at construction and shared by the methods.
 */
package com.elrilio.shared.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

class StorageDriver(
        context: Context,
        private val dbName : String
    ) : SQLiteOpenHelper(context, "${DATABASE_IDENTIFIER_PREFIX}_${dbName}", null, 1) {

    companion object {
        const val DATABASE_IDENTIFIER_PREFIX = "SPSDKDB"
        const val SQLITE_COLUMN_KEY = "key"
        const val SQLITE_COLUMN_VALUE = "value"
        /**
         * The name only has to contain the prefix somewhere, and every matching database of the
         * app is deleted, whatever dbName it was opened with.
         */
        fun clearAllDatabases(context: Context) {
            context.databaseList().forEach {
                if (it.contains(DATABASE_IDENTIFIER_PREFIX)) {
                    context.deleteDatabase(it)
                }
            }
        }
    }

    /**
     * Both are empty because the version stays 1 and tables are created lazily per collection.
     */
    override fun onCreate(db: SQLiteDatabase?) {}
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    /**
     * This is initialised during construction, so building a StorageDriver opens or creates the
     * database file at once.
     */
    private val db = writableDatabase

    // Quotes the name as an SQL identifier, doubling any embedded quotes
    private fun escapeCollectionName(name: String): String = "'${name.replace("'", "''")}'"

    private fun tableExists(tableName: String) : Boolean {
        // The raw name is bound as a parameter here, whereas elsewhere the quoted form is used as
        // a table name.
        val query = "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?"
        val cursor = db.rawQuery(query, arrayOf(tableName))
        return try {
            cursor.moveToFirst() && cursor.getInt(0) > 0
        } finally {
            cursor.close()
        }
    }

    fun clear(collectionName: String) {
        if (tableExists(collectionName)) {
            // Removes every row but keeps the table; a table that doesn't exist is skipped.
            db.delete(escapeCollectionName(collectionName), null, null)
        }
    }

    fun clearAll() {
        val tableNames = mutableListOf<String>()

        val cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null)
        cursor.moveToFirst()

        while (!cursor.isAfterLast) {
            // Column 1 of sqlite_master is the table name.
            val tableName = cursor.getString(1)

            // The internal tables android_metadata and sqlite_sequence are left untouched.
            if ((tableName != "android_metadata") && (tableName != "sqlite_sequence")) {
                tableNames.add(tableName)
            }

            cursor.moveToNext()
        }
        cursor.close()

        // Rows are deleted only after all names are collected and the cursor is closed; the tables
        // remain, empty.
        tableNames.forEach {
            db.delete(escapeCollectionName(it), null, null)
        }
    }

    fun createCollection(name: String) {
        val sql = """CREATE TABLE IF NOT EXISTS ${escapeCollectionName(name)}($SQLITE_COLUMN_KEY TEXT PRIMARY KEY,$SQLITE_COLUMN_VALUE TEXT);"""
        db.execSQL(sql)
    }

    fun delete(collectionName: String, key: String) {
        try {
            // Any error, including a missing table, is swallowed, so a delete that fails does so
            // silently.
            db.delete(escapeCollectionName(collectionName), "${SQLITE_COLUMN_KEY}=?", arrayOf(key))
        } catch (e: Exception) {
            e.message
        }
    }

    fun get(collectionName: String, key: String): String? {
        try {
            val rs = db.query(
                escapeCollectionName(collectionName),
                arrayOf(SQLITE_COLUMN_VALUE, SQLITE_COLUMN_KEY),
                "${SQLITE_COLUMN_KEY}=?",
                arrayOf(key),
                null,
                null,
                null,
                null
            )

            if (rs.moveToFirst()) {
                val value = rs.getString(rs.getColumnIndexOrThrow(SQLITE_COLUMN_VALUE))
                rs.close()
                return value
            }

            rs.close()
        } catch (e: SQLiteException) {
            // A missing table is created so later calls find it, and the lookup returns null as it
            // would for an absent key.
            if (e.message?.contains("no such table") == true) {
                createCollection(collectionName)
                return null
            } else {
                throw e
            }
        }
        return null
    }

    fun getAll(collectionName: String): List<String> {
        try {
            val rs = db.query(
                escapeCollectionName(collectionName),
                arrayOf(SQLITE_COLUMN_VALUE, SQLITE_COLUMN_KEY),
                null,
                null,
                null,
                null,
                null,
                null
            )

            val values = mutableListOf<String>()
            // No ordering is requested, so the values come in whatever order SQLite returns them.
            while (rs.moveToNext()) {
                val value = rs.getString(rs.getColumnIndexOrThrow(SQLITE_COLUMN_VALUE))
                values.add(value)
            }

            rs.close()
            return values
        } catch (e: SQLiteException) {
            if (e.message?.contains("no such table") == true) {
                createCollection(collectionName)
                return emptyList()
            } else {
                throw e
            }
        }
    }

    fun getAllDocumentsByModel(collectionName: String, documentType: String): List<String> {
        try {
            val rs = db.query(
                    escapeCollectionName(collectionName),
                    arrayOf(SQLITE_COLUMN_VALUE, SQLITE_COLUMN_KEY),
                    "${SQLITE_COLUMN_VALUE} LIKE ?",
                    arrayOf("%\"model\":\"$documentType\"%"),
                    null,
                    null,
                    null,
                    null
            )

            val values = mutableListOf<String>()
            while (rs.moveToNext()) {
                val value = rs.getString(rs.getColumnIndexOrThrow(SQLITE_COLUMN_VALUE))
                values.add(value)
            }

            rs.close()
            return values
        } catch (e: SQLiteException) {
            if (e.message?.contains("no such table") == true) {
                createCollection(collectionName)
                return emptyList()
            } else {
                throw e
            }
        }
    }

    fun set(collectionName: String, key: String, value: String) {
        val cv = ContentValues().apply {
            put(SQLITE_COLUMN_KEY, key)
            put(SQLITE_COLUMN_VALUE, value)
        }

        try {
            // replaceOrThrow issues INSERT OR REPLACE, so a value stored under an existing key is
            // overwritten.
            db.replaceOrThrow(escapeCollectionName(collectionName), null, cv)
        } catch (e: SQLiteException) {
            if (e.message?.contains("no such table") == true) {
                createCollection(collectionName)
                // After the table is created the write is retried once with replace, which signals
                // failure through its return value instead of throwing.
                db.replace(escapeCollectionName(collectionName), null, cv)
            } else {
                throw e
            }
        }
    }
}
