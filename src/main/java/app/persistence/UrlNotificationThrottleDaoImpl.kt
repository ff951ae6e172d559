/*
 * Reads and writes UrlNotificationThrottleData rows in a Room database, one row per url. Writes go
 * through insertAdapter inside a transaction, and each enum is stored as its string form.
 * findByKey reads the matching row and rebuilds the enums by name with valueOf. Both methods
 * assert that no suspending transaction is active, so they must not be called from inside a
 * suspending Room transaction.
 */
package app.persistence

import android.database.Cursor
import androidx.browser.customtabs.a_2
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.network.briroro.ConnectivityComponent
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse
import com.peltara.briletro.messages.safe_browsing.URLReportingReason

/**
 * Real implementation of [RecordStore]
 */
internal class UrlNotificationThrottleDaoImpl constructor(
    private val database: RoomDatabase
): RecordStore {
    private val urlReportingReasonConverter = a_2(0)
    private val urlDeviceResponseConverter = ConnectivityComponent(0)
    /**
     * OR REPLACE means that a row with the same url primary key is overwritten rather than causing
     * a conflict.
     */
    private val insertAdapter: EntityInsertionAdapter<UrlNotificationThrottleData> = object : EntityInsertionAdapter<UrlNotificationThrottleData>(
        database) {
        protected override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `UrlNotificationThrottleData` (`url`,`notification_shown_time`,`url_reporting_reason`,`url_device_response`) VALUES (?,?,?,?)"
        }

        // Binds the four placeholders in column order: url, shown time, reason text and device
        // response text.
        protected override fun bind(statement: SupportSQLiteStatement, value: UrlNotificationThrottleData) {
            if (value.url == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.url)
            }
            statement.bindLong(2, value.notificationShownTime)
            // The enums are written with toString and read back in findByKey with valueOf, so the
            // round trip holds only when toString returns the constant's name.
            val _tmp: String? = value.urlReportingReason.toString()
            if (_tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmp)
            }
            val _tmp_1: String? = value.urlDeviceResponse.toString()
            if (_tmp_1 == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp_1)
            }
        }
    }

    public override fun findByKey(key: String?): UrlNotificationThrottleData? {
        // Because url is the primary key, at most one row can match.
        val _sql: String = "SELECT * FROM UrlNotificationThrottleData where url=?"
        // The statement is acquired with one argument slot and released in the finally block
        // below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (key == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, key)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false)
        try {
            // Looking columns up by name throws IllegalArgumentException if a column is absent,
            // rather than reading a wrong index.
            val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
            val _cursorIndexOfNotificationShownTime: Int = getColumnIndexOrThrow(_cursor, "notification_shown_time")
            val _cursorIndexOfUrlReportingReason: Int = getColumnIndexOrThrow(_cursor, "url_reporting_reason")
            val _cursorIndexOfUrlDeviceResponse: Int = getColumnIndexOrThrow(_cursor, "url_device_response")
            val _result: UrlNotificationThrottleData?
            if (_cursor.moveToFirst()) {
                val _tmpUrl: String?
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
                }
                val _tmpNotificationShownTime: Long = _cursor.getLong(_cursorIndexOfNotificationShownTime)
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfUrlReportingReason)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfUrlReportingReason)
                }
                // valueOf throws IllegalArgumentException for text that names no constant, and !!
                // throws NullPointerException for a NULL column.
                val _tmpUrlReportingReason: URLReportingReason = URLReportingReason.valueOf(_tmp!!)
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfUrlDeviceResponse)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfUrlDeviceResponse)
                }
                val _tmpUrlDeviceResponse: URLDeviceResponse = URLDeviceResponse.valueOf(_tmp_1!!)
                // A NULL url also throws here, because the entity requires a non-null url.
                _result = UrlNotificationThrottleData(_tmpUrl!!, _tmpNotificationShownTime, _tmpUrlReportingReason,
                    _tmpUrlDeviceResponse)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed and the statement released even when a conversion above throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the SQLite row id from insertAndReturnId. The insert is committed only if
     * setTransactionSuccessful runs before endTransaction, so an exception rolls it back.
     */
    override fun getExpiryMillis(data: UrlNotificationThrottleData) : Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id: Long = insertAdapter.insertAndReturnId(data)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }
}
