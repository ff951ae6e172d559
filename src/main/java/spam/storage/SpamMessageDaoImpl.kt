/*
 * Implements MessageDao against the spam_message table by driving Room's statements directly. Each
 * write first asserts it is not inside a suspending transaction, then runs one statement in a
 * blocking begin/setSuccessful/end transaction, so an exception rolls it back. Statements built in
 * the constructor are shared across calls and must be released after each use. findById is the one
 * read; it returns a Flow that Room re-runs whenever spam_message changes, and it maps each cursor
 * row to a SpamMessageEntity.
 */
package spam.storage

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

class SpamMessageDaoImpl(
        private val __db: RoomDatabase,
) : MessageDao {
    /**
     * Reuses one INSERT OR REPLACE statement, so inserting an entity whose uniqueId already exists
     * replaces that row.
     */
    private val __insertAdapterOfSpamMessageEntity: SpamMessageInsertAdapter = SpamMessageInsertAdapter(__db)

    init {
        // Created without keeping a reference
        SpamMessageDeleteAdapter(__db)
    }

    /**
     * Each shared statement is handed out by acquire() and made reusable by release(), so every
     * acquire must be paired with a release.
     */
    private val __preparedStmtOfDeleteOlderQuery: DeleteOlderQuery = DeleteOlderQuery(__db)
    private val __preparedStmtOfDismissQuery: DismissQuery = DismissQuery(__db)

    init {
        // Created without keeping a reference
        DeleteAllQuery(__db)
    }

    override fun insert(entity: SpamMessageEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            this.__insertAdapterOfSpamMessageEntity.insert(entity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Deletes rows strictly older than the given epoch time and returns how many were removed; a
     * row whose timeStamp equals the argument is kept.
     */
    override fun deleteById(timeStamp: Long): Int {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOlderQuery.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, timeStamp)
        __db.beginTransaction()
        val _result: Int
        try {
            _result = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // Released in finally after endTransaction, so the statement is returned even when the
            // delete throws.
            __preparedStmtOfDeleteOlderQuery.release(_stmt)
        }
        return _result
    }

    override fun findById(timeStamp: Long): Flow<List<SpamMessageEntity>> {
        // Selects rows strictly newer than the argument, so with deleteById(t) a row stamped
        // exactly t is neither deleted nor returned.
        val _sql: String = "SELECT * FROM spam_message WHERE timeStamp >?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, timeStamp)
        // The false flag runs the query outside a transaction, and the table array names the table
        // whose changes trigger a new call() and a new emitted list.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("spam_message"),
                object : Callable<List<SpamMessageEntity>> {
                    override fun call(): List<SpamMessageEntity> {
                        val _cursor: Cursor = query(__db, _statement, false, null)
                        try {
                            // Columns are found by name, so if any of them is missing the read
                            // throws instead of building entities.
                            val _columnIndexOfUniqueId: Int = getColumnIndexOrThrow(_cursor, "uniqueId")
                            val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_cursor, "sender_id")
                            val _columnIndexOfTimeStamp: Int = getColumnIndexOrThrow(_cursor, "timeStamp")
                            val _columnIndexOfIsDismissed: Int = getColumnIndexOrThrow(_cursor, "is_dismissed")
                            val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
                            val _result: MutableList<SpamMessageEntity> = mutableListOf()
                            // Builds one entity per row in cursor order; no matching rows emits an
                            // empty list.
                            while (_cursor.moveToNext()) {
                                val _item: SpamMessageEntity
                                val _tmpUniqueId: String
                                _tmpUniqueId = _cursor.getString(_columnIndexOfUniqueId)
                                val _tmpSenderId: String
                                _tmpSenderId = _cursor.getString(_columnIndexOfSenderId)
                                val _tmpTimeStamp: Long
                                _tmpTimeStamp = _cursor.getLong(_columnIndexOfTimeStamp)
                                val _tmpIsDismissed: Int
                                _tmpIsDismissed = _cursor.getInt(_columnIndexOfIsDismissed)
                                val _tmpCategory: String
                                _tmpCategory = _cursor.getString(_columnIndexOfCategory)
                                _item = SpamMessageEntity(_tmpUniqueId,_tmpSenderId,_tmpTimeStamp,_tmpIsDismissed,_tmpCategory)
                                _result.add(_item)
                            }
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    }
                })
    }

    /**
     * Marks the row with this uniqueId as dismissed rather than deleting it, and returns the
     * updated row count, which is 0 when no row matches.
     */
    override fun deleteByUniqueId(uniqueId: String): Int {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDismissQuery.acquire()
        var _argIndex: Int = 1
        if (uniqueId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, uniqueId)
        }
        __db.beginTransaction()
        val _result: Int
        try {
            _result = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDismissQuery.release(_stmt)
        }
        return _result
    }
}
