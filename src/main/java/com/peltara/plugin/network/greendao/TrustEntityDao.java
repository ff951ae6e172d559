/*
 * Maps TrustEntity to a three-column SQLite table of id, network id and type. Its properties,
 * CREATE TABLE, bind indices and cursor offsets share one column order. It creates the table and
 * binds an entity into statements, leaving null fields as NULL. It reads rows back, turning the
 * stored type name into a TrustType, and copies the row id into the entity after an insert.
 */
package com.peltara.plugin.network.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import network.TrustType;

/**
 * DAO for table "trust_entity". The trust type is stored by its constant name.
 */
public class TrustEntityDao extends AbstractDao<TrustEntity, Long> {

    public static final String TABLENAME = "trust_entity";

    /**
     * Properties of entity TrustEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Network_id = new Property(1, Long.class, "network_id", false, "network_id");
        /**
         * Declared as String because the column holds TrustType's constant name, so queries must
         * compare against that name.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "type");
    }

    public TrustEntityDao(DaoConfig config) {
        super(config);
    }

    public TrustEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept; with false, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"trust_entity\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"network_id\" INTEGER," +
                "\"type\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TrustEntity entity) {
        // Clears the previous entity's values, so any field left unbound ends up NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long networkId = entity.getNetwork_id();
        if (networkId != null) {
            stmt.bindLong(2, networkId);
        }
        if (entity.getType() != null) {
            // Stored by name(), so a renamed constant leaves older rows that valueOf below cannot
            // match.
            stmt.bindString(3, entity.getType().name());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected TrustEntity readEntity(Cursor cursor, int offset) {
        TrustEntity entity = new TrustEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, TrustEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNetwork_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // valueOf throws IllegalArgumentException for a stored name that has no matching constant.
        entity.setType(cursor.isNull(offset + 2) ? null : TrustType.valueOf(cursor.getString(offset + 2)));
    }

    @Override
    protected Long updateKeyAfterInsert(TrustEntity entity, long rowId) {
        // Gives the entity its AUTOINCREMENT row id so that later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(TrustEntity entity) {
        // Null for a null entity or for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
