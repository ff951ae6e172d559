/*
 * Implements the DAO by hand over Room's low-level classes. One upsert statement and one
 * delete-all statement are set up once and reused; each read builds its own query, walks the
 * cursor and then closes and releases both. Reason types are written as text and duration lists as
 * comma-joined text, which PausedDurationsParser turns back into numbers on every read. Both
 * writes run in a transaction, and every method first asserts that no suspending transaction is
 * open, so all are meant for blocking callers.
 */
package app.safebrowsing.paused

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import metrics.SafeBrowsingPausedReason

internal class PausedReasonDetailsDaoImpl(private val database: RoomDatabase) : PausedReasonDetailsDao {
    private val insertAdapter: EntityInsertionAdapter<PausedReasonDetails>
    private val deleteAdapter: SharedSQLiteStatement

    init {
        this.insertAdapter = object : EntityInsertionAdapter<PausedReasonDetails>(database) {
            override fun createQuery(): String {
                // OR REPLACE overwrites the row when the reason type primary key already exists,
                // so insertDetails acts as an upsert rather than failing on a duplicate.
                return "INSERT OR REPLACE INTO `TordaNoReasonDetails` (`sb_paused_reason_type`,`count`,`pause_durations_seconds`) VALUES (?,?,?)"
            }

            override fun bind(stmt: SupportSQLiteStatement, value: PausedReasonDetails) {
                if (value.reasonType == null) {
                    stmt.bindNull(1)
                } else {
                    // The reason is stored as its toString text; getAll turns it back with
                    // valueOf.
                    stmt.bindString(1, value.reasonType.toString())
                }
                stmt.bindLong(2, value.count.toLong())
                // Durations [30, 120] are stored as "30,120"; an empty list gives an empty string,
                // the same as the migration default.
                stmt.bindString(3, value.pauseDurations.pausedDurationListInSeconds.joinToString(","))
            }
        }
        // A shared statement object: each user acquires it and must release it afterwards so it
        // can be reused.
        this.deleteAdapter = object : SharedSQLiteStatement(database) {
            override fun createQuery(): String {
                return "DELETE FROM TordaNoReasonDetails"
            }
        }
    }

    override fun insertDetails(details: PausedReasonDetails): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Returns the SQLite row id of the written row.
            val id = insertAdapter.insertAndReturnId(details)
            database.setTransactionSuccessful()
            return id
        } finally {
            // In finally, so the transaction is rolled back when the insert throws before being
            // marked successful; the exception still reaches the caller.
            database.endTransaction()
        }
    }

    override fun getCount(reasonType: SafeBrowsingPausedReason.TordaNoReasonType): Int {
        val _statement  = RoomSQLiteQuery.acquire("SELECT count FROM TordaNoReasonDetails WHERE sb_paused_reason_type=?", 1)
        if (reasonType == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, reasonType!!.toString())
        }
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false, null)
        try {
            val _result: Int
            // A reason with no row yields 0 instead of an error.
            if (_cursor.moveToFirst())
                _result = _cursor.getInt(0)
            else
                _result = 0
            return _result
        } finally {
            _cursor.close()
            // Closing the cursor before releasing returns the pooled query object only after it is
            // no longer read.
            _statement.release()
        }
    }

    override fun getDurations(reasonType: SafeBrowsingPausedReason.TordaNoReasonType): TordaNoDurations? {
        val _statement  = RoomSQLiteQuery.acquire("SELECT pause_durations_seconds FROM TordaNoReasonDetails WHERE sb_paused_reason_type=?", 1)
        if (reasonType == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, reasonType!!.toString())
        }
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false, null)
        try {
            val _result: TordaNoDurations?
            if (_cursor.moveToFirst()) {
                val _tmp: String?
                if (_cursor.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(0)
                }
                // The stored text goes through the same parser as getAll, so an empty column
                // yields an empty list.
                _result = PausedDurationsParser.parseDurations(_tmp!!)
            } else {
                // A missing row gives null, which callers can tell apart from a row whose list is
                // empty.
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun getAll(): ArrayList<PausedReasonDetails> {
        val _statement  = RoomSQLiteQuery.acquire("SELECT * FROM TordaNoReasonDetails", 0)
        database.assertNotSuspendingTransaction()
        val _cursor = query(database, _statement, false, null)
        try {
            val _cursorIndexOfReasonType = getColumnIndexOrThrow(_cursor, "sb_paused_reason_type")
            val _cursorIndexOfCount = getColumnIndexOrThrow(_cursor, "count")
            val _cursorIndexOfPauseDurationsSeconds = getColumnIndexOrThrow(_cursor, "pause_durations_seconds")
            // Presized to the row count so adding items never grows the list.
            val _result = ArrayList<PausedReasonDetails>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: PausedReasonDetails
                val _tmpReasonType: SafeBrowsingPausedReason.TordaNoReasonType
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfReasonType)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfReasonType)
                }
                // valueOf throws IllegalArgumentException when the stored text names no constant
                // of the enum.
                _tmpReasonType = SafeBrowsingPausedReason.TordaNoReasonType.valueOf(_tmp!!)
                val _tmpCount: Int
                _tmpCount = _cursor.getInt(_cursorIndexOfCount)
                val _tmpPauseDurationsSeconds: TordaNoDurations
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfPauseDurationsSeconds)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfPauseDurationsSeconds)
                }
                // Each row's text is parsed separately, so a bad number in one row drops only that
                // entry.
                _tmpPauseDurationsSeconds = PausedDurationsParser.parseDurations(_tmp_1 !!)
                _item = PausedReasonDetails(_tmpReasonType, _tmpCount, _tmpPauseDurationsSeconds)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun removeAll() {
        database.assertNotSuspendingTransaction()
        // The statement is acquired before the transaction begins and released in finally, whether
        // or not the delete succeeds.
        val _stmt = deleteAdapter.acquire()
        database.beginTransaction()
        try {
            // Removes every row; the returned row count is not used.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAdapter.release(_stmt)
        }
    }
}
