/*
 * Reads and writes TalvoBexEvent rows directly through Room's RoomDatabase and SQLite statements:
 * insert or replace keyed by url, lookup by url, reading every row, and deleting rows by event
 * guid. The categorized_url column holds the UrlReportEvent as JSON text; writes serialize it with
 * the parser's Gson and reads rebuild it with converter.parse. Each method first asserts it is not
 * inside a suspending transaction. Writes run in a transaction that is marked successful only
 * after the statement returns, so an exception leaves it uncommitted.
 */
package app.urlcategory

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.safebrowsing5.UrlReportEvent
import app.support.AppUtils
import dbutil.CursorUtil

class TalvoBexEventDao(val database: RoomDatabase) :
    CategorizedUrlRepository {
    /**
     * Serves both directions: its gson serializes on insert and its parse method deserializes in
     * findByUrl and getAll.
     */
    private val converter: CategorizedUrlParser = CategorizedUrlParser()

    /**
     * Binds the six columns in the same order as the INSERT column list in createQuery; changing
     * one order requires changing the other.
     */
    private val insertionAdapter: EntityInsertionAdapter<TalvoBexEvent> =
        object : EntityInsertionAdapter<TalvoBexEvent>(database) {
            override fun bind(statement: SupportSQLiteStatement, entity: TalvoBexEvent) {
                val url: String? = entity.url
                if (url == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, url)
                }
                statement.bindLong(2, entity.eventGuidGenerationTime)
                statement.bindLong(3, entity.eventGuidExpiryTime)
                val eventGuid: String? = entity.eventGuid
                if (eventGuid == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, eventGuid)
                }
                statement.bindLong(5, entity.detectionCount.toLong())
                // Inserting requires a non-null categorizedUrl: the !! throws before the JSON
                // column is bound, even though the entity type allows null.
                val categorizedUrl: UrlReportEvent = entity.categorizedUrl!!
                val json: String = converter.gson.toJson(categorizedUrl)
                statement.bindString(6, json)
            }

            override fun createQuery(): String {
                // OR REPLACE makes a second insert for the same url overwrite the existing row
                // instead of failing on the primary key.
                return "INSERT OR REPLACE INTO `TalvoBexEvent` (`url`,`event_guid_generation_time`,`event_guid_expiry_time`,`event_guid`,`detection_count`,`categorized_url`) VALUES (?,?,?,?,?,?)"
            }
        }

    override fun findByUrl(url: String?): TalvoBexEvent? {
        val sql = "SELECT * FROM TalvoBexEvent where url=?"
        val tmpStmt = RoomSQLiteQuery.c(1, sql)
        // A null url is bound as SQL NULL, and url=? never matches NULL, so that lookup finds no
        // row.
        if (url == null) {
            tmpStmt.bindNull(1)
        } else {
            tmpStmt.bindString(1, url)
        }
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = CursorUtil.query(database, tmpStmt, false)
        try {
            // Column positions are looked up by name once, before any row is read, so reading does
            // not depend on the column order of SELECT *.
            val _cursorIndexOfUrl = AppUtils.getColumnIndexOrThrow(cursor, "url")
            val _cursorIndexOfEventGuidGenerationTime =
                AppUtils.getColumnIndexOrThrow(cursor, "event_guid_generation_time")
            val _cursorIndexOfEventGuidExpiryTime =
                AppUtils.getColumnIndexOrThrow(cursor, "event_guid_expiry_time")
            val _cursorIndexOfEventGuid = AppUtils.getColumnIndexOrThrow(cursor, "event_guid")
            val _cursorIndexOfDetectionCount =
                AppUtils.getColumnIndexOrThrow(cursor, "detection_count")
            val _cursorIndexOfCategorizedUrl =
                AppUtils.getColumnIndexOrThrow(cursor, "categorized_url")
            val _result: TalvoBexEvent?
            if (cursor.moveToFirst()) {
                val _tmpUrl: String
                if (cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl)
                } else {
                    _tmpUrl = cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpEventGuidGenerationTime: Long
                _tmpEventGuidGenerationTime = cursor.getLong(_cursorIndexOfEventGuidGenerationTime)
                val _tmpEventGuidExpiryTime: Long
                _tmpEventGuidExpiryTime = cursor.getLong(_cursorIndexOfEventGuidExpiryTime)
                val _tmpEventGuid: String
                if (cursor.isNull(_cursorIndexOfEventGuid)) {
                    _tmpEventGuid = cursor.getString(_cursorIndexOfEventGuid)
                } else {
                    _tmpEventGuid = cursor.getString(_cursorIndexOfEventGuid)
                }
                val _tmpDetectionCount: Int
                _tmpDetectionCount = cursor.getInt(_cursorIndexOfDetectionCount)
                val _tmpCategorizedUrl: UrlReportEvent?
                val _tmp: String?
                if (cursor.isNull(_cursorIndexOfCategorizedUrl)) {
                    _tmp = null
                } else {
                    _tmp = cursor.getString(_cursorIndexOfCategorizedUrl)
                }
                // The JSON text, or null when the column is NULL, goes through converter.parse to
                // rebuild the UrlReportEvent.
                _tmpCategorizedUrl = converter.parse(_tmp)
                _result = TalvoBexEvent(
                    _tmpUrl, _tmpEventGuidGenerationTime,
                    _tmpEventGuidExpiryTime, _tmpEventGuid, _tmpDetectionCount,
                    _tmpCategorizedUrl
                )
            } else {
                // No matching row gives null rather than an exception.
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed in finally so it is released even when reading a column throws.
            cursor.close()
            tmpStmt.d()
        }
    }

    /**
     * Returns the row id reported by insertAndReturnId; the transaction commits only if that call
     * returns normally.
     */
    override fun insert(talvoBexEvent : TalvoBexEvent) : Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val insertAndReturnId : Long = insertionAdapter.insertAndReturnId(talvoBexEvent)
            database.setTransactionSuccessful()
            return insertAndReturnId
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes the events whose event guid is in [guids].
     */
    override fun saveAll(guids : ArrayList<String>) {
        database.assertNotSuspendingTransaction()
        val _stringBuilder : StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM TalvoBexEvent where event_guid in (")
        val _inputSize : Int = guids.size
        // one placeholder per guid
        androidx.browser.customtabs.a_2.d(_inputSize, _stringBuilder)
        _stringBuilder.append(")")
        val _query : String = _stringBuilder.toString()
        // The statement is compiled on every call because its placeholder count depends on the
        // list size.
        val _stmt : SupportSQLiteStatement = database.compileStatement(_query)
        // Guids are bound from index 1 in list order to match the placeholders; for guids [a, b,
        // c] the query ends in (?,?,?) with a at 1, b at 2 and c at 3.
        var _argIndex : Int = 1
        for (_item: String? in guids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // The delete runs in its own transaction and commits only if executing the statement
        // returns normally.
        database.beginTransaction()
        try {
            _stmt.H()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Collects every row in the order the cursor returns them, sizing the list to the cursor count
     * up front.
     */
    override fun getAll() : ArrayList<TalvoBexEvent> {
        val tmpStmt = RoomSQLiteQuery.c(0, "SELECT * FROM TalvoBexEvent")
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = CursorUtil.query(database, tmpStmt, false)
        try {
            val _cursorIndexOfUrl = AppUtils.getColumnIndexOrThrow(cursor, "url")
            val _cursorIndexOfEventGuidGenerationTime =
                AppUtils.getColumnIndexOrThrow(cursor, "event_guid_generation_time")
            val _cursorIndexOfEventGuidExpiryTime =
                AppUtils.getColumnIndexOrThrow(cursor, "event_guid_expiry_time")
            val _cursorIndexOfEventGuid = AppUtils.getColumnIndexOrThrow(cursor, "event_guid")
            val _cursorIndexOfDetectionCount =
                AppUtils.getColumnIndexOrThrow(cursor, "detection_count")
            val _cursorIndexOfCategorizedUrl =
                AppUtils.getColumnIndexOrThrow(cursor, "categorized_url")
            val _result = ArrayList<TalvoBexEvent>(cursor.count)
            while (cursor.moveToNext()) {
                // Unlike findByUrl, url and event_guid are read without an isNull check; both are
                // non-null properties of the entity.
                val _tmpUrl: String = cursor.getString(_cursorIndexOfUrl)
                val _tmpEventGuidGenerationTime: Long = cursor.getLong(_cursorIndexOfEventGuidGenerationTime)
                val _tmpEventGuidExpiryTime: Long = cursor.getLong(_cursorIndexOfEventGuidExpiryTime)
                val _tmpEventGuid: String = cursor.getString(_cursorIndexOfEventGuid)
                val _tmpDetectionCount: Int = cursor.getInt(_cursorIndexOfDetectionCount)
                val _tmp: String?
                if (cursor.isNull(_cursorIndexOfCategorizedUrl)) {
                    _tmp = null
                } else {
                    _tmp = cursor.getString(_cursorIndexOfCategorizedUrl)
                }
                val _tmpCategorizedUrl: UrlReportEvent? = converter.parse(_tmp)
                _result.add(
                    TalvoBexEvent(
                        _tmpUrl, _tmpEventGuidGenerationTime,
                        _tmpEventGuidExpiryTime, _tmpEventGuid, _tmpDetectionCount,
                        _tmpCategorizedUrl
                    )
                )
            }
            return _result
        } finally {
            cursor.close()
            tmpStmt.d()
        }
    }

}
