/*
 * Flattens a CallEntity into one 38-column row of calls_log for Room. createQuery lists the
 * columns, and bind fills the placeholders in that exact order: the flat fields first, then the
 * parts of PhoneNumber, CallTime, Location, ReputationData and CallType. Booleans are stored as 1
 * or 0, and when a nested object is null every one of its columns is bound as NULL.
 * CallsDaoImpl.upsertAll runs the statement for each call inside one transaction, and CallsDaoImpl
 * rebuilds entities from these columns when reading.
 */
package app.calllog3;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calls.model.CallEntity;
import app.calls.model.CallTime;
import app.calls.model.CallType;
import app.calls.model.Location;
import app.calls.model.PhoneNumber;
import app.calls.model.ReputationData;

public final class CallLogInsertAdapter extends EntityInsertionAdapter<CallEntity> {
    public CallLogInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
    @Override
    public String createQuery() {
        // Unlike the number tables there is no nullif, because the id here is text. OR REPLACE
        // means a call whose key is already stored replaces the old row, so saving the same call
        // again refreshes it instead of failing. Adding a column means adding a placeholder and
        // shifting every later bind index.
        return "INSERT OR REPLACE INTO `calls_log` (`id`,`is_verified`,`details`,`icon`,`name`,`email`,`is_present_in_contacts`,`is_allow_listed`,`disposition_reason`,`display_name_available`,`countryCode`,`national`,`privateNumberHash`,`timeOfCall`,`durationInSeconds`,`city_name`,`state_id`,`country_name`,`display_location`,`display_name`,`topSpamCategory`,`spamScoreName`,`spamTypeName`,`isFlaggedAutoManualBlocked`,`isFraudRiskAutoBlocked`,`isFlaggedAutoBlocked`,`isManualBlocked`,`isUnknownBlocked`,`isFraudRiskNotAutoBlocked`,`isFlaggedNotFraud`,`isIdentified`,`isPrivate`,`isNuisanceNonSpam`,`isNumberInBlockList`,`isSentToVoicemail`,`isIdentifiedBasic`,`isExternal`,`isAutoBlocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public void bind(SupportSQLiteStatement stmt, CallEntity value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        // A boolean becomes 1 or 0. For example, a verified call binds 1 at slot 2, and readers
        // turn any non-zero value back into true.
        final int _tmp = value.isVerified() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getDetails() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getDetails());
        }
        if (value.getIcon() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getIcon());
        }
        if (value.getName() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getName());
        }
        if (value.getEmail() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getEmail());
        }
        final int _tmp_1 = value.isPresentInContacts() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2 = value.isAllowListed() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        if (value.getDispositionReason() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getDispositionReason());
        }
        final int _tmp_3 = value.getDisplayNameAvailable() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // The phone fills slots 11 to 13. A null phone binds NULL in all three, so the table
        // cannot tell it apart from a phone whose three parts are all null.
        final PhoneNumber _tmpPhone = value.getPhone();
        if (_tmpPhone != null) {
            if (_tmpPhone.getCountryCode() == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindString(11, _tmpPhone.getCountryCode());
            }
            if (_tmpPhone.getNational() == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindString(12, _tmpPhone.getNational());
            }
            if (_tmpPhone.getPrivateNumberHash() == null) {
                stmt.bindNull(13);
            } else {
                stmt.bindString(13, _tmpPhone.getPrivateNumberHash());
            }
        } else {
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
        }
        // timeOfCall and durationInSeconds are bound from the fields directly, with no null check,
        // because they are primitives. A null CallTime stores NULL in slots 14 and 15, and when
        // the row is read back each becomes 0.
        final CallTime _tmpTime = value.getTime();
        if (_tmpTime != null) {
            stmt.bindLong(14, _tmpTime.timeOfCall);
            stmt.bindLong(15, _tmpTime.durationInSeconds);
        } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
        }
        // Location fills slots 16 to 20, and each text part is checked for null on its own. A null
        // Location makes all five columns NULL.
        final Location _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
            if (_tmpLocation.getCityName() == null) {
                stmt.bindNull(16);
            } else {
                stmt.bindString(16, _tmpLocation.getCityName());
            }
            if (_tmpLocation.getStateId() == null) {
                stmt.bindNull(17);
            } else {
                stmt.bindString(17, _tmpLocation.getStateId());
            }
            if (_tmpLocation.getCountryName() == null) {
                stmt.bindNull(18);
            } else {
                stmt.bindString(18, _tmpLocation.getCountryName());
            }
            if (_tmpLocation.getDisplayLocation() == null) {
                stmt.bindNull(19);
            } else {
                stmt.bindString(19, _tmpLocation.getDisplayLocation());
            }
            if (_tmpLocation.getDisplayName() == null) {
                stmt.bindNull(20);
            } else {
                stmt.bindString(20, _tmpLocation.getDisplayName());
            }
        } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
        }
        // topSpamCategory is an int and is bound with no null check. A null ReputationData binds
        // NULL in slots 21 to 23, which reads back as category 0 with null names.
        final ReputationData _tmpReputation = value.getReputation();
        if (_tmpReputation != null) {
            stmt.bindLong(21, _tmpReputation.getTopSpamCategory());
            if (_tmpReputation.getSpamScoreName() == null) {
                stmt.bindNull(22);
            } else {
                stmt.bindString(22, _tmpReputation.getSpamScoreName());
            }
            if (_tmpReputation.getSpamTypeName() == null) {
                stmt.bindNull(23);
            } else {
                stmt.bindString(23, _tmpReputation.getSpamTypeName());
            }
        } else {
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
        }
        // The fifteen CallType flags fill slots 24 to 38. Fourteen are primitive booleans, and
        // isNumberInBlockList alone keeps a third state.
        final CallType _tmpCallType = value.getCallType();
        if (_tmpCallType != null) {
            final int _tmp_4 = _tmpCallType.isFlaggedAutoManualBlocked() ? 1 : 0;
            stmt.bindLong(24, _tmp_4);
            final int _tmp_5 = _tmpCallType.isFraudRiskAutoBlocked() ? 1 : 0;
            stmt.bindLong(25, _tmp_5);
            final int _tmp_6 = _tmpCallType.isFlaggedAutoBlocked() ? 1 : 0;
            stmt.bindLong(26, _tmp_6);
            final int _tmp_7 = _tmpCallType.isManualBlocked() ? 1 : 0;
            stmt.bindLong(27, _tmp_7);
            final int _tmp_8 = _tmpCallType.isUnknownBlocked() ? 1 : 0;
            stmt.bindLong(28, _tmp_8);
            final int _tmp_9 = _tmpCallType.isFraudRiskNotAutoBlocked() ? 1 : 0;
            stmt.bindLong(29, _tmp_9);
            final int _tmp_10 = _tmpCallType.isFlaggedNotFraud() ? 1 : 0;
            stmt.bindLong(30, _tmp_10);
            final int _tmp_11 = _tmpCallType.isIdentified() ? 1 : 0;
            stmt.bindLong(31, _tmp_11);
            final int _tmp_12 = _tmpCallType.isPrivate() ? 1 : 0;
            stmt.bindLong(32, _tmp_12);
            final int _tmp_13 = _tmpCallType.isNuisanceNonSpam() ? 1 : 0;
            stmt.bindLong(33, _tmp_13);
            // Nullable flag: stored as NULL, 1 or 0
            final Integer _tmp_14;
            // For example, Boolean.FALSE becomes 0 and is bound at slot 34, while null skips
            // bindLong and binds NULL.
            if (_tmpCallType.isNumberInBlockList() == null) {
                _tmp_14 = null;
            } else {
                _tmp_14 = (_tmpCallType.isNumberInBlockList()) ? (1) : (0);
            }
            if (_tmp_14 == null) {
                stmt.bindNull(34);
            } else {
                stmt.bindLong(34, _tmp_14);
            }
            final int _tmp_15 = _tmpCallType.isSentToVoicemail() ? 1 : 0;
            stmt.bindLong(35, _tmp_15);
            final int _tmp_16 = _tmpCallType.isIdentifiedBasic() ? 1 : 0;
            stmt.bindLong(36, _tmp_16);
            final int _tmp_17 = _tmpCallType.isExternal() ? 1 : 0;
            stmt.bindLong(37, _tmp_17);
            final int _tmp_18 = _tmpCallType.isAutoBlocked() ? 1 : 0;
            stmt.bindLong(38, _tmp_18);
        } else {
            // With no CallType all fifteen flags are NULL. When read back, the fourteen plain
            // flags come out false and isNumberInBlockList comes out null.
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
        }
    }
}
