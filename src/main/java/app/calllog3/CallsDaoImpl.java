/*
 * Implements CallLogCache on a Room database across three tables: calls_log, block_numbers and
 * allow_numbers. Each write method wraps an insertion adapter or a shared DELETE statement in a
 * transaction, so a batch commits whole or rolls back. Each read method acquires a pooled
 * RoomSQLiteQuery, maps every cursor row to an entity, and in a finally block closes the cursor
 * and releases the query. Every helper is built once in the constructor around the same
 * RoomDatabase and reused by each call. Reads rebuild every nested object, so parts stored as NULL
 * come back as objects holding nulls, zeros or false, never as null objects.
 */
package app.calllog3;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calls.model.AllowNumberEntity;
import app.calls.model.BlockNumberEntity;
import app.calls.model.CallEntity;
import app.calls.model.CallTime;
import app.calls.model.CallType;
import app.calls.model.Location;
import app.calls.model.PhoneNumber;
import app.calls.model.ReputationData;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public final class CallsDaoImpl implements CallLogCache {
    /**
     * The single database that each helper below is built on. Every method uses it to open
     * transactions and run queries, so all of them share its connection and transaction state.
     */
    public final RoomDatabase database;

    /**
     * The three insertion adapters turn entities into INSERT OR REPLACE statements for calls_log,
     * allow_numbers and block_numbers, and each one owns its compiled statement.
     */
    public final CallLogInsertAdapter callLogInsertAdapter;

    public final AllowNumberInsertAdapter allowNumberInsertAdapter;

    public final BlockNumberInsertAdapter blockNumberInsertAdapter;

    /**
     * The three deleters each wrap one unconditional DELETE. As SharedSQLiteStatement subclasses,
     * each reuses its compiled statement between acquire and release rather than compiling it on
     * every call.
     */
    public final AllowNumbersDeleter allowNumbersDeleter;

    public final BlockNumbersDeleter blockNumbersDeleter;

    public final CallsLogDeleter callsLogDeleter;

    /**
     * Building every helper here, once, lets repeated calls reuse the same compiled statements.
     * All of them must get the same __db, or the writes would run outside the transactions that
     * the methods open on database.
     */
    public CallsDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.callLogInsertAdapter = new CallLogInsertAdapter(__db);
        this.allowNumberInsertAdapter = new AllowNumberInsertAdapter(__db);
        this.blockNumberInsertAdapter = new BlockNumberInsertAdapter(__db);
        this.allowNumbersDeleter = new AllowNumbersDeleter(__db);
        this.blockNumbersDeleter = new BlockNumbersDeleter(__db);
        this.callsLogDeleter = new CallsLogDeleter(__db);
    }

    /**
     * Writes block numbers, despite the general name. The list goes to blockNumberInsertAdapter
     * inside one transaction, so either every row is written or, if an insert throws, none is. An
     * empty list writes nothing and still commits an empty transaction.
     */
    @Override
    public void insertAll(ArrayList<BlockNumberEntity> blockNumbers) {
        // Room throws here if a suspending, coroutine-style transaction is running, because this
        // blocking call would otherwise run outside that transaction's connection.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Room's insert binds and runs the statement once for each element, in list order.
            // With OR REPLACE, two entities with the same non-zero id in one list leave only the
            // later one stored.
            this.blockNumberInsertAdapter.insert(blockNumbers);
            // The transaction is marked successful only after every insert has returned. If any
            // insert throws, this line is skipped, and endTransaction in the finally block rolls
            // back the whole batch.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Empties block_numbers through blockNumbersDeleter. The DELETE has no condition, so every
     * blocked number is removed, and running it on an empty table simply deletes nothing.
     */
    @Override
    public void truncate() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins and released only after
        // the transaction ends. That keeps the statement owned by this call for the whole time it
        // may run.
        SupportSQLiteStatement stmt = this.blockNumbersDeleter.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, even on failure. This hands the compiled
            // statement back for reuse; without it, each later acquire would have to build a fresh
            // statement.
            this.blockNumbersDeleter.release(stmt);
        }
    }

    /**
     * Reads every row of block_numbers into a new list, in whatever order SQLite returns them,
     * because the query has no ORDER BY. An empty table gives an empty list, not null.
     */
    @Override
    public ArrayList<BlockNumberEntity> getAllBlockData() {
        // The query comes from Room's pool with zero bind arguments. It must be released in the
        // finally block below, or the pooled object is never handed back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM block_numbers", 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false and null asks Room not to copy the cursor into memory and to use no
        // cancellation signal, so the rows are read straight from the live cursor.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop, instead of once per row.
            // getColumnIndexOrThrow fails at once if the table lacks a column, so a renamed column
            // shows up as an exception rather than as silently wrong data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            int _cursorIndexOfNational = CursorUtil.getColumnIndexOrThrow(_cursor, "national");
            int _cursorIndexOfPrivateNumberHash = CursorUtil.getColumnIndexOrThrow(_cursor, "privateNumberHash");
            // getCount is only a starting capacity for the list. The loop still adds exactly one
            // entity for each row it visits.
            ArrayList<BlockNumberEntity> _result = new ArrayList<BlockNumberEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BlockNumberEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpLabel;
                // Text columns are tested with isNull before getString, so a stored NULL reaches
                // the entity as null. A stored empty string stays an empty string.
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final String _tmpNational;
                if (_cursor.isNull(_cursorIndexOfNational)) {
                    _tmpNational = null;
                } else {
                    _tmpNational = _cursor.getString(_cursorIndexOfNational);
                }
                final String _tmpPrivateNumberHash;
                if (_cursor.isNull(_cursorIndexOfPrivateNumberHash)) {
                    _tmpPrivateNumberHash = null;
                } else {
                    _tmpPrivateNumberHash = _cursor.getString(_cursorIndexOfPrivateNumberHash);
                }
                // The phone object is always built, even when all three number columns are NULL.
                // Callers get a PhoneNumber with null fields, never a null phone.
                final PhoneNumber _tmpPhone;
                _tmpPhone = new PhoneNumber(_tmpCountryCode,_tmpNational,_tmpPrivateNumberHash);
                // The constructor order here (id, phone, label) differs from the table's column
                // order (id, label, then the phone parts). A change to either side must keep the
                // two aligned.
                _item = new BlockNumberEntity(_tmpId,_tmpPhone,_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released whether the loop finished or threw. When
            // it finished, the list was already returned above.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Saves calls through callLogInsertAdapter in a single transaction. Because the statement is
     * INSERT OR REPLACE, a call whose key is already stored overwrites that row, so the method
     * inserts new calls and updates existing ones in one pass.
     */
    @Override
    public void upsertAll(List<CallEntity> calls) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Each call is flattened by the adapter's bind into 38 columns. If any call throws
            // during binding or insertion, the calls already inserted in this batch are rolled
            // back with it.
            this.callLogInsertAdapter.insert(calls);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every row of calls_log through callsLogDeleter. The statement has no WHERE clause,
     * so nothing is spared by age or by any other field.
     */
    @Override
    public void removeStale() {
        this.database.assertNotSuspendingTransaction();
        // The acquire, transaction and release order matches truncate and deleteAll. The statement
        // is released only after endTransaction, so it is never handed to another caller while
        // this one may still be using it.
        SupportSQLiteStatement _stmt = this.callsLogDeleter.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.callsLogDeleter.release(_stmt);
        }
    }

    /**
     * Returns the largest timeOfCall in calls_log, or null when there is none. For example, with
     * stored times 1000 and 2500 it returns 2500. An empty table makes MAX yield a single NULL
     * row, which becomes null, and rows with NULL timeOfCall are ignored by MAX.
     */
    @Override
    public Long getLastCallTime() {
        final String _sql = "SELECT MAX(timeOfCall) FROM calls_log";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final Long _result;
            // An aggregate with no GROUP BY returns exactly one row, so moveToFirst succeeds, and
            // the null case is decided by the isNull check on column 0.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    // The value is boxed into a Long so that callers can tell "no calls" (null)
                    // apart from a real time of 0.
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads every stored call, fully rebuilt, with no filter and no ORDER BY, so the order of the
     * list is whatever SQLite returns and is not sorted by time. An empty table gives an empty
     * list.
     */
    @Override
    public ArrayList<CallEntity> getRecentCalls() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM calls_log", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // There are 38 index lookups, one for each column written by CallLogInsertAdapter.
            // Each name must match the column names in that adapter's createQuery exactly, or
            // getColumnIndexOrThrow throws before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
            int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfIsPresentInContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_present_in_contacts");
            int _cursorIndexOfIsAllowListed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_listed");
            int _cursorIndexOfDispositionReason = CursorUtil.getColumnIndexOrThrow(_cursor, "disposition_reason");
            int _cursorIndexOfDisplayNameAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name_available");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            int _cursorIndexOfNational = CursorUtil.getColumnIndexOrThrow(_cursor, "national");
            int _cursorIndexOfPrivateNumberHash = CursorUtil.getColumnIndexOrThrow(_cursor, "privateNumberHash");
            int _cursorIndexOfTimeOfCall = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfCall");
            int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSeconds");
            int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfDisplayLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "display_location");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfTopSpamCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "topSpamCategory");
            int _cursorIndexOfSpamScoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "spamScoreName");
            int _cursorIndexOfSpamTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "spamTypeName");
            int _cursorIndexOfIsFlaggedAutoManualBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlaggedAutoManualBlocked");
            int _cursorIndexOfIsFraudRiskAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraudRiskAutoBlocked");
            int _cursorIndexOfIsFlaggedAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlaggedAutoBlocked");
            int _cursorIndexOfIsManualBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualBlocked");
            int _cursorIndexOfIsUnknownBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknownBlocked");
            int _cursorIndexOfIsFraudRiskNotAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraudRiskNotAutoBlocked");
            int _cursorIndexOfIsFlaggedNotFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlaggedNotFraud");
            int _cursorIndexOfIsIdentified = CursorUtil.getColumnIndexOrThrow(_cursor, "isIdentified");
            int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
            int _cursorIndexOfIsNuisanceNonSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "isNuisanceNonSpam");
            int _cursorIndexOfIsNumberInBlockList = CursorUtil.getColumnIndexOrThrow(_cursor, "isNumberInBlockList");
            int _cursorIndexOfIsSentToVoicemail = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentToVoicemail");
            int _cursorIndexOfIsIdentifiedBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "isIdentifiedBasic");
            int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternal");
            int _cursorIndexOfIsAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoBlocked");
            // The capacity is taken from getCount. One CallEntity is added for each row the loop
            // visits.
            ArrayList<CallEntity> _result = new ArrayList<CallEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CallEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final boolean _tmpIsVerified;
                final int _tmp;
                // Boolean columns are read as integers, and any non-zero value means true. For
                // example, a stored 1 gives true, and a NULL (written when the CallType was null)
                // reads as 0 and gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
                _tmpIsVerified = _tmp != 0;
                final String _tmpDetails;
                if (_cursor.isNull(_cursorIndexOfDetails)) {
                    _tmpDetails = null;
                } else {
                    _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final boolean _tmpIsPresentInContacts;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPresentInContacts);
                _tmpIsPresentInContacts = _tmp_1 != 0;
                final boolean _tmpIsAllowListed;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllowListed);
                _tmpIsAllowListed = _tmp_2 != 0;
                final String _tmpDispositionReason;
                if (_cursor.isNull(_cursorIndexOfDispositionReason)) {
                    _tmpDispositionReason = null;
                } else {
                    _tmpDispositionReason = _cursor.getString(_cursorIndexOfDispositionReason);
                }
                final boolean _tmpDisplayNameAvailable;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDisplayNameAvailable);
                _tmpDisplayNameAvailable = _tmp_3 != 0;
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final String _tmpNational;
                if (_cursor.isNull(_cursorIndexOfNational)) {
                    _tmpNational = null;
                } else {
                    _tmpNational = _cursor.getString(_cursorIndexOfNational);
                }
                final String _tmpPrivateNumberHash;
                if (_cursor.isNull(_cursorIndexOfPrivateNumberHash)) {
                    _tmpPrivateNumberHash = null;
                } else {
                    _tmpPrivateNumberHash = _cursor.getString(_cursorIndexOfPrivateNumberHash);
                }
                // As with the number tables, the phone is always rebuilt. A call saved with a null
                // phone comes back with a PhoneNumber whose three fields are null.
                final PhoneNumber _tmpPhone;
                _tmpPhone = new PhoneNumber(_tmpCountryCode,_tmpNational,_tmpPrivateNumberHash);
                final long _tmpTimeOfCall;
                // Time columns are read with no isNull check. A call saved with a null CallTime
                // has NULL here, which the platform's SQLite cursor reads as 0, so the call comes
                // back as CallTime(0, 0).
                _tmpTimeOfCall = _cursor.getLong(_cursorIndexOfTimeOfCall);
                final int _tmpDurationInSeconds;
                _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
                final CallTime _tmpTime;
                _tmpTime = new CallTime(_tmpTimeOfCall,_tmpDurationInSeconds);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpDisplayLocation;
                if (_cursor.isNull(_cursorIndexOfDisplayLocation)) {
                    _tmpDisplayLocation = null;
                } else {
                    _tmpDisplayLocation = _cursor.getString(_cursorIndexOfDisplayLocation);
                }
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                // Location is always built from the five columns. A call saved with a null
                // location comes back with a Location of null fields.
                final Location _tmpLocation;
                _tmpLocation = new Location(_tmpCity,_tmpState,_tmpCountry,_tmpDisplayLocation,_tmpDisplayName);
                final int _tmpTopSpamCategory;
                // topSpamCategory is read with no isNull check, so a NULL left by a null
                // ReputationData comes back as category 0 beside two null names.
                _tmpTopSpamCategory = _cursor.getInt(_cursorIndexOfTopSpamCategory);
                final String _tmpSpamScoreName;
                if (_cursor.isNull(_cursorIndexOfSpamScoreName)) {
                    _tmpSpamScoreName = null;
                } else {
                    _tmpSpamScoreName = _cursor.getString(_cursorIndexOfSpamScoreName);
                }
                final String _tmpSpamTypeName;
                if (_cursor.isNull(_cursorIndexOfSpamTypeName)) {
                    _tmpSpamTypeName = null;
                } else {
                    _tmpSpamTypeName = _cursor.getString(_cursorIndexOfSpamTypeName);
                }
                final ReputationData _tmpReputation;
                // ReputationData is always constructed, even when all three of its columns were
                // NULL.
                _tmpReputation = new ReputationData(_tmpTopSpamCategory,_tmpSpamScoreName,_tmpSpamTypeName);
                final boolean _tmpIsFlaggedAutoManualBlocked;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsFlaggedAutoManualBlocked);
                _tmpIsFlaggedAutoManualBlocked = _tmp_4 != 0;
                final boolean _tmpIsFraudRiskAutoBlocked;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsFraudRiskAutoBlocked);
                _tmpIsFraudRiskAutoBlocked = _tmp_5 != 0;
                final boolean _tmpIsFlaggedAutoBlocked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFlaggedAutoBlocked);
                _tmpIsFlaggedAutoBlocked = _tmp_6 != 0;
                final boolean _tmpIsManualBlocked;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsManualBlocked);
                _tmpIsManualBlocked = _tmp_7 != 0;
                final boolean _tmpIsUnknownBlocked;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsUnknownBlocked);
                _tmpIsUnknownBlocked = _tmp_8 != 0;
                final boolean _tmpIsFraudRiskNotAutoBlocked;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsFraudRiskNotAutoBlocked);
                _tmpIsFraudRiskNotAutoBlocked = _tmp_9 != 0;
                final boolean _tmpIsFlaggedNotFraud;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsFlaggedNotFraud);
                _tmpIsFlaggedNotFraud = _tmp_10 != 0;
                final boolean _tmpIsIdentified;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsIdentified);
                _tmpIsIdentified = _tmp_11 != 0;
                final boolean _tmpIsPrivate;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp_12 != 0;
                final boolean _tmpIsNuisanceNonSpam;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsNuisanceNonSpam);
                _tmpIsNuisanceNonSpam = _tmp_13 != 0;
                // Nullable column: NULL stays null, otherwise non-zero means true
                final Integer _tmpIsNumberInBlockList;
                if (_cursor.isNull(_cursorIndexOfIsNumberInBlockList)) {
                    _tmpIsNumberInBlockList = null;
                } else {
                    // The integer is boxed first, so the NULL check on the next step can keep the
                    // third state. Reading it straight into a boolean would turn NULL into false.
                    _tmpIsNumberInBlockList = _cursor.getInt(_cursorIndexOfIsNumberInBlockList);
                }
                final Boolean _tmpIsNumberInBlockList_1;
                if (_tmpIsNumberInBlockList == null) {
                    _tmpIsNumberInBlockList_1 = null;
                } else {
                    _tmpIsNumberInBlockList_1 = _tmpIsNumberInBlockList != 0;
                }
                final boolean _tmpIsSentToVoicemail;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsSentToVoicemail);
                _tmpIsSentToVoicemail = _tmp_14 != 0;
                final boolean _tmpIsIdentifiedBasic;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsIdentifiedBasic);
                _tmpIsIdentifiedBasic = _tmp_15 != 0;
                final boolean _tmpIsExternal;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfIsExternal);
                _tmpIsExternal = _tmp_16 != 0;
                final boolean _tmpIsAutoBlocked;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfIsAutoBlocked);
                _tmpIsAutoBlocked = _tmp_17 != 0;
                final CallType _tmpCallType;
                // CallType is always constructed. For a call stored with a null CallType, this
                // gives fourteen false flags and a null isNumberInBlockList. The arguments follow
                // the constructor's order, which matches the flag order of columns 24 to 38.
                _tmpCallType = new CallType(_tmpIsFlaggedAutoManualBlocked,_tmpIsFraudRiskAutoBlocked,_tmpIsFlaggedAutoBlocked,_tmpIsManualBlocked,_tmpIsUnknownBlocked,_tmpIsFraudRiskNotAutoBlocked,_tmpIsFlaggedNotFraud,_tmpIsIdentified,_tmpIsPrivate,_tmpIsNuisanceNonSpam,_tmpIsNumberInBlockList_1,_tmpIsSentToVoicemail,_tmpIsIdentifiedBasic,_tmpIsExternal,_tmpIsAutoBlocked);
                // The CallEntity constructor takes the nested objects first and the flat fields
                // after them, while the table stores the flat fields first. Reordering either side
                // needs this call to be updated to match.
                _item = new CallEntity(_tmpId,_tmpPhone,_tmpTime,_tmpLocation,_tmpReputation,_tmpCallType,_tmpIsVerified,_tmpDetails,_tmpIcon,_tmpName,_tmpEmail,_tmpIsPresentInContacts,_tmpIsAllowListed,_tmpDispositionReason,_tmpDisplayNameAvailable);
                _result.add(_item);
            }
            // The list holds new entities built from this query only, so callers may change it
            // without touching the database.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the calls whose three number columns equal the arguments exactly. The match is plain
     * text equality, so for example "+1" does not match a stored "1". A SQL comparison with NULL
     * is never true, so calls stored with a null phone or a null part are never returned by this
     * query.
     */
    @Override
    public ArrayList<CallEntity> getPhoneNumberData(String countryCode, String national,String privateNumberHash) {
        final String _sql = "SELECT * FROM calls_log WHERE countryCode = ? AND national=? AND privateNumberHash=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The indexes 1 to 3 follow the order of the placeholders in _sql: countryCode, then
        // national, then privateNumberHash. Swapping two of them would search the wrong columns
        // without any error.
        int _argIndex = 1;
        _statement.bindString(_argIndex, countryCode);
        _argIndex = 2;
        _statement.bindString(_argIndex, national);
        _argIndex = 3;
        _statement.bindString(_argIndex, privateNumberHash);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The row mapping from here to the end of the loop repeats getRecentCalls column for
            // column. A schema change has to be made in both places, or the two methods would
            // rebuild the same row differently.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
            int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
            int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfIsPresentInContacts = CursorUtil.getColumnIndexOrThrow(_cursor, "is_present_in_contacts");
            int _cursorIndexOfIsAllowListed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_listed");
            int _cursorIndexOfDispositionReason = CursorUtil.getColumnIndexOrThrow(_cursor, "disposition_reason");
            int _cursorIndexOfDisplayNameAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name_available");
            int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            int _cursorIndexOfNational = CursorUtil.getColumnIndexOrThrow(_cursor, "national");
            int _cursorIndexOfPrivateNumberHash = CursorUtil.getColumnIndexOrThrow(_cursor, "privateNumberHash");
            int _cursorIndexOfTimeOfCall = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOfCall");
            int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSeconds");
            int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
            int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            int _cursorIndexOfDisplayLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "display_location");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfTopSpamCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "topSpamCategory");
            int _cursorIndexOfSpamScoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "spamScoreName");
            int _cursorIndexOfSpamTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "spamTypeName");
            int _cursorIndexOfIsFlaggedAutoManualBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlaggedAutoManualBlocked");
            int _cursorIndexOfIsFraudRiskAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraudRiskAutoBlocked");
            int _cursorIndexOfIsFlaggedAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlaggedAutoBlocked");
            int _cursorIndexOfIsManualBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isManualBlocked");
            int _cursorIndexOfIsUnknownBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknownBlocked");
            int _cursorIndexOfIsFraudRiskNotAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isFraudRiskNotAutoBlocked");
            int _cursorIndexOfIsFlaggedNotFraud = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlaggedNotFraud");
            int _cursorIndexOfIsIdentified = CursorUtil.getColumnIndexOrThrow(_cursor, "isIdentified");
            int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
            int _cursorIndexOfIsNuisanceNonSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "isNuisanceNonSpam");
            int _cursorIndexOfIsNumberInBlockList = CursorUtil.getColumnIndexOrThrow(_cursor, "isNumberInBlockList");
            int _cursorIndexOfIsSentToVoicemail = CursorUtil.getColumnIndexOrThrow(_cursor, "isSentToVoicemail");
            int _cursorIndexOfIsIdentifiedBasic = CursorUtil.getColumnIndexOrThrow(_cursor, "isIdentifiedBasic");
            int _cursorIndexOfIsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isExternal");
            int _cursorIndexOfIsAutoBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoBlocked");
            // One entity is added for each matching row. No match gives an empty list, not null.
            ArrayList<CallEntity> _result = new ArrayList<CallEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CallEntity _item_1;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final boolean _tmpIsVerified;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
                _tmpIsVerified = _tmp != 0;
                final String _tmpDetails;
                if (_cursor.isNull(_cursorIndexOfDetails)) {
                    _tmpDetails = null;
                } else {
                    _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final boolean _tmpIsPresentInContacts;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPresentInContacts);
                _tmpIsPresentInContacts = _tmp_1 != 0;
                final boolean _tmpIsAllowListed;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllowListed);
                _tmpIsAllowListed = _tmp_2 != 0;
                final String _tmpDispositionReason;
                if (_cursor.isNull(_cursorIndexOfDispositionReason)) {
                    _tmpDispositionReason = null;
                } else {
                    _tmpDispositionReason = _cursor.getString(_cursorIndexOfDispositionReason);
                }
                final boolean _tmpDisplayNameAvailable;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDisplayNameAvailable);
                _tmpDisplayNameAvailable = _tmp_3 != 0;
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final String _tmpNational;
                if (_cursor.isNull(_cursorIndexOfNational)) {
                    _tmpNational = null;
                } else {
                    _tmpNational = _cursor.getString(_cursorIndexOfNational);
                }
                final String _tmpPrivateNumberHash;
                if (_cursor.isNull(_cursorIndexOfPrivateNumberHash)) {
                    _tmpPrivateNumberHash = null;
                } else {
                    _tmpPrivateNumberHash = _cursor.getString(_cursorIndexOfPrivateNumberHash);
                }
                final PhoneNumber _tmpPhone;
                _tmpPhone = new PhoneNumber(_tmpCountryCode,_tmpNational,_tmpPrivateNumberHash);
                final long _tmpTimeOfCall;
                _tmpTimeOfCall = _cursor.getLong(_cursorIndexOfTimeOfCall);
                final int _tmpDurationInSeconds;
                _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
                final CallTime _tmpTime;
                _tmpTime = new CallTime(_tmpTimeOfCall,_tmpDurationInSeconds);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpState;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmpState = null;
                } else {
                    _tmpState = _cursor.getString(_cursorIndexOfState);
                }
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpDisplayLocation;
                if (_cursor.isNull(_cursorIndexOfDisplayLocation)) {
                    _tmpDisplayLocation = null;
                } else {
                    _tmpDisplayLocation = _cursor.getString(_cursorIndexOfDisplayLocation);
                }
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                final Location _tmpLocation;
                _tmpLocation = new Location(_tmpCity,_tmpState,_tmpCountry,_tmpDisplayLocation,_tmpDisplayName);
                final int _tmpTopSpamCategory;
                _tmpTopSpamCategory = _cursor.getInt(_cursorIndexOfTopSpamCategory);
                final String _tmpSpamScoreName;
                if (_cursor.isNull(_cursorIndexOfSpamScoreName)) {
                    _tmpSpamScoreName = null;
                } else {
                    _tmpSpamScoreName = _cursor.getString(_cursorIndexOfSpamScoreName);
                }
                final String _tmpSpamTypeName;
                if (_cursor.isNull(_cursorIndexOfSpamTypeName)) {
                    _tmpSpamTypeName = null;
                } else {
                    _tmpSpamTypeName = _cursor.getString(_cursorIndexOfSpamTypeName);
                }
                final ReputationData _tmpReputation;
                _tmpReputation = new ReputationData(_tmpTopSpamCategory,_tmpSpamScoreName,_tmpSpamTypeName);
                final boolean _tmpIsFlaggedAutoManualBlocked;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsFlaggedAutoManualBlocked);
                _tmpIsFlaggedAutoManualBlocked = _tmp_4 != 0;
                final boolean _tmpIsFraudRiskAutoBlocked;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsFraudRiskAutoBlocked);
                _tmpIsFraudRiskAutoBlocked = _tmp_5 != 0;
                final boolean _tmpIsFlaggedAutoBlocked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsFlaggedAutoBlocked);
                _tmpIsFlaggedAutoBlocked = _tmp_6 != 0;
                final boolean _tmpIsManualBlocked;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsManualBlocked);
                _tmpIsManualBlocked = _tmp_7 != 0;
                final boolean _tmpIsUnknownBlocked;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsUnknownBlocked);
                _tmpIsUnknownBlocked = _tmp_8 != 0;
                final boolean _tmpIsFraudRiskNotAutoBlocked;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsFraudRiskNotAutoBlocked);
                _tmpIsFraudRiskNotAutoBlocked = _tmp_9 != 0;
                final boolean _tmpIsFlaggedNotFraud;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsFlaggedNotFraud);
                _tmpIsFlaggedNotFraud = _tmp_10 != 0;
                final boolean _tmpIsIdentified;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsIdentified);
                _tmpIsIdentified = _tmp_11 != 0;
                final boolean _tmpIsPrivate;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp_12 != 0;
                final boolean _tmpIsNuisanceNonSpam;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsNuisanceNonSpam);
                _tmpIsNuisanceNonSpam = _tmp_13 != 0;
                // Nullable column: NULL stays null, otherwise non-zero means true
                final Integer _tmpIsNumberInBlockList;
                if (_cursor.isNull(_cursorIndexOfIsNumberInBlockList)) {
                    _tmpIsNumberInBlockList = null;
                } else {
                    _tmpIsNumberInBlockList = _cursor.getInt(_cursorIndexOfIsNumberInBlockList);
                }
                final Boolean _tmpIsNumberInBlockList_1;
                if (_tmpIsNumberInBlockList == null) {
                    _tmpIsNumberInBlockList_1 = null;
                } else {
                    _tmpIsNumberInBlockList_1 = _tmpIsNumberInBlockList != 0;
                }
                final boolean _tmpIsSentToVoicemail;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsSentToVoicemail);
                _tmpIsSentToVoicemail = _tmp_14 != 0;
                final boolean _tmpIsIdentifiedBasic;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsIdentifiedBasic);
                _tmpIsIdentifiedBasic = _tmp_15 != 0;
                final boolean _tmpIsExternal;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfIsExternal);
                _tmpIsExternal = _tmp_16 != 0;
                final boolean _tmpIsAutoBlocked;
                final int _tmp_17;
                _tmp_17 = _cursor.getInt(_cursorIndexOfIsAutoBlocked);
                _tmpIsAutoBlocked = _tmp_17 != 0;
                final CallType _tmpCallType;
                // The same constructor call as in getRecentCalls, so a call stored with a null
                // CallType again comes back with false flags and a null isNumberInBlockList.
                _tmpCallType = new CallType(_tmpIsFlaggedAutoManualBlocked,_tmpIsFraudRiskAutoBlocked,_tmpIsFlaggedAutoBlocked,_tmpIsManualBlocked,_tmpIsUnknownBlocked,_tmpIsFraudRiskNotAutoBlocked,_tmpIsFlaggedNotFraud,_tmpIsIdentified,_tmpIsPrivate,_tmpIsNuisanceNonSpam,_tmpIsNumberInBlockList_1,_tmpIsSentToVoicemail,_tmpIsIdentifiedBasic,_tmpIsExternal,_tmpIsAutoBlocked);
                _item_1 = new CallEntity(_tmpId,_tmpPhone,_tmpTime,_tmpLocation,_tmpReputation,_tmpCallType,_tmpIsVerified,_tmpDetails,_tmpIcon,_tmpName,_tmpEmail,_tmpIsPresentInContacts,_tmpIsAllowListed,_tmpDispositionReason,_tmpDisplayNameAvailable);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts allow numbers in one transaction through allowNumberInsertAdapter. It deletes
     * nothing first, so stored rows whose ids are not in the list remain. Entities with id 0 are
     * written with a NULL id by the adapter's nullif rather than under key 0.
     */
    @Override
    public void replaceAll(ArrayList<AllowNumberEntity> allowNumbers) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // OR REPLACE overwrites any stored row that shares a non-zero id with an incoming
            // entity. If any insert throws, the whole batch is rolled back by endTransaction.
            this.allowNumberInsertAdapter.insert(allowNumbers);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes every row of allow_numbers through allowNumbersDeleter, in a transaction. Running it
     * on an empty table deletes nothing and still commits.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement stays owned by this call from acquire until release in the finally block,
        // and the transaction begins and ends inside that span.
        final SupportSQLiteStatement _stmt = this.allowNumbersDeleter.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.allowNumbersDeleter.release(_stmt);
        }
    }

    /**
     * Reads every allow-number row in whatever order SQLite returns, with no ORDER BY. It maps
     * rows exactly as getAllBlockData does, and an empty table gives an empty list.
     */
    @Override
    public ArrayList<AllowNumberEntity> getAllAllowNumberData() {
        final String _sql = "SELECT * FROM allow_numbers";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The index lookups fail fast with getColumnIndexOrThrow if any of the five columns
            // written by AllowNumberInsertAdapter is missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfNational = CursorUtil.getColumnIndexOrThrow(_cursor, "national");
            final int _cursorIndexOfPrivateNumberHash = CursorUtil.getColumnIndexOrThrow(_cursor, "privateNumberHash");
            final ArrayList<AllowNumberEntity> _result = new ArrayList<AllowNumberEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AllowNumberEntity _item;
                final int _tmpId;
                // The integer id is read with no NULL check, as in getAllBlockData.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final String _tmpNational;
                if (_cursor.isNull(_cursorIndexOfNational)) {
                    _tmpNational = null;
                } else {
                    _tmpNational = _cursor.getString(_cursorIndexOfNational);
                }
                final String _tmpPrivateNumberHash;
                if (_cursor.isNull(_cursorIndexOfPrivateNumberHash)) {
                    _tmpPrivateNumberHash = null;
                } else {
                    _tmpPrivateNumberHash = _cursor.getString(_cursorIndexOfPrivateNumberHash);
                }
                final PhoneNumber _tmpPhone;
                // The phone is built even when all three parts are NULL. An entity stored with a
                // null phone therefore comes back with a PhoneNumber whose fields are null.
                _tmpPhone = new PhoneNumber(_tmpCountryCode,_tmpNational,_tmpPrivateNumberHash);
                // The arguments follow the constructor order of id, phone, then label, which is
                // not the column order of id, label, then the phone parts.
                _item = new AllowNumberEntity(_tmpId,_tmpPhone,_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every exit, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
