/*
 * Maps OnboardingSytaraErrorEvent rows to and from SQLite through Room's statement and cursor API.
 * Writes go through the insertion adapter or the shared delete statement inside explicit
 * transactions. Reads acquire a pooled query, walk a cursor and rebuild entities, converting
 * event_data with the same ErrorEventParser that serialised it on insert.
 */
package errorevents

import android.database.Cursor

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room DAO for OnboardingSytaraErrorEvent. Every method asserts it is not inside a suspending
 * transaction, so calls must run as blocking calls on a non-main thread.
 */
class OnboardingSytaraErrorEventDaoImpl(val database: RoomDatabase) : ErrorEventStore {

    /**
     * One parser instance is shared by the insertion adapter and every read method.
     */
    val errorEventParser = ErrorEventParser()

    /**
     * INSERT OR REPLACE means inserting an existing error_id overwrites the row: a stored count of
     * 3 replaced by an event with count 4 leaves 4, not 7. Placeholders 1 to 3 follow the order of
     * the column list.
     */
    val insertionAdapter: EntityInsertionAdapter<OnboardingSytaraErrorEvent> =
        object : EntityInsertionAdapter<OnboardingSytaraErrorEvent>(database) {
            public override fun bind(statement: SupportSQLiteStatement, entity: OnboardingSytaraErrorEvent) {
                val errorId: String? = entity.errorId
                if (errorId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, errorId)
                }
                statement.bindLong(2, entity.detectionCount.toLong())
                val parser = errorEventParser
                // eventData must be non-null here; a null throws inside insertEvent's transaction,
                // which then ends without being marked successful, so nothing is written.
                val json = parser.gson.toJson(entity.eventData!!)
                statement.bindString(3, json)
            }

            public override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `OnboardingSytaraErrorEvent` (`error_id`,`detection_count`,`event_data`) VALUES (?,?,?)"
            }
        }

    /**
     * One compiled DELETE is shared across calls; clear acquires it and releases it around each
     * use.
     */
    val deleteAllStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
        public override fun createQuery(): String {
            return "DELETE FROM OnboardingSytaraErrorEvent"
        }
    }

    override fun findEvent(errorId: String): OnboardingSytaraErrorEvent? {
        // A pooled query with one bind slot; both it and the cursor are released in finally, even
        // when reading throws.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM OnboardingSytaraErrorEvent where error_id=?", 1)
        query.bindString(1, errorId)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, query, false, null)
        val event: OnboardingSytaraErrorEvent?
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, and a
            // missing column throws.
            val errorIdIndex = getColumnIndexOrThrow(cursor, "error_id")
            val detectionCountIndex = getColumnIndexOrThrow(cursor, "detection_count")
            val eventDataIndex = getColumnIndexOrThrow(cursor, "event_data")
            // error_id is the primary key, so at most one row matches, and no match returns null.
            event = if (cursor.moveToFirst()) {
                val id = if (cursor.isNull(errorIdIndex)) null else cursor.getString(errorIdIndex)
                val detectionCount = cursor.getInt(detectionCountIndex)
                val json = if (cursor.isNull(eventDataIndex)) null else cursor.getString(eventDataIndex)
                val eventData = errorEventParser.fromJson(json)
                OnboardingSytaraErrorEvent(id!!, detectionCount, eventData)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        return event
    }

    override fun insertEvent(errorEvent: OnboardingSytaraErrorEvent): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        val id: Long
        try {
            // Returns the row id of the insert; the transaction commits only if
            // setTransactionSuccessful is reached before endTransaction.
            id = insertionAdapter.insertAndReturnId(errorEvent)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return id
    }

    override fun clear() {
        database.assertNotSuspendingTransaction()
        val statement = deleteAllStatement.acquire()
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Released in finally after endTransaction, so the shared statement goes back even
            // when the delete throws.
            deleteAllStatement.release(statement)
        }
    }

    override fun getAll(): ArrayList<OnboardingSytaraErrorEvent> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM OnboardingSytaraErrorEvent", 0)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, query, false, null)
        val list: ArrayList<OnboardingSytaraErrorEvent>
        try {
            val errorIdIndex = getColumnIndexOrThrow(cursor, "error_id")
            val detectionCountIndex = getColumnIndexOrThrow(cursor, "detection_count")
            val eventDataIndex = getColumnIndexOrThrow(cursor, "event_data")
            // Presized to the row count. moveToNext starts before the first row and visits every
            // row, so an empty table gives an empty list.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val id = if (cursor.isNull(errorIdIndex)) null else cursor.getString(errorIdIndex)
                val detectionCount = cursor.getInt(detectionCountIndex)
                val json = if (cursor.isNull(eventDataIndex)) null else cursor.getString(eventDataIndex)
                val eventData = errorEventParser.fromJson(json)
                list.add(OnboardingSytaraErrorEvent(id!!, detectionCount, eventData))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    override fun getCount(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(error_id) FROM OnboardingSytaraErrorEvent", 0)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, query, false, null)
        try {
            // COUNT(error_id) counts rows with a non-null id; the zero fallback covers a cursor
            // with no row.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }
}
