/*
 * Writes BlockNumberEntity rows into block_numbers for Room: createQuery gives an INSERT OR
 * REPLACE with five placeholders, and bind fills slot 1 with the id, slot 2 with the label and
 * slots 3 to 5 with the parts of the phone. A null phone or a null part is stored as NULL.
 * CallsDaoImpl.insertAll runs it in a transaction, and getAllBlockData reads the rows back.
 */
package app.calllog3;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.calls.model.BlockNumberEntity;
import app.calls.model.PhoneNumber;

public final class BlockNumberInsertAdapter extends EntityInsertionAdapter<BlockNumberEntity> {
    public BlockNumberInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
    @Override
    public String createQuery() {
        // With nullif an id of 0 is written as NULL rather than as key 0, while any other id is
        // kept and OR REPLACE lets it replace the conflicting row.
        return "INSERT OR REPLACE INTO `block_numbers` (`id`,`label`,`countryCode`,`national`,`privateNumberHash`) VALUES (nullif(?, 0),?,?,?,?)";
    }
    @Override
    public void bind(SupportSQLiteStatement stmt, BlockNumberEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getLabel() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getLabel());
        }
        final PhoneNumber _tmpPhone = value.getPhone();
        if (_tmpPhone != null) {
            if (_tmpPhone.getCountryCode() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, _tmpPhone.getCountryCode());
            }
            if (_tmpPhone.getNational() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, _tmpPhone.getNational());
            }
            if (_tmpPhone.getPrivateNumberHash() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, _tmpPhone.getPrivateNumberHash());
            }
        } else {
            stmt.bindNull(3);
            stmt.bindNull(4);
            stmt.bindNull(5);
        }
    }
}
