/*
 * Maps NetworkConnectionEntity to a four-column SQLite table. It creates the table, binds an
 * entity's fields into statements, reads cursor rows back into entities, and supplies the key
 * hooks that greenDAO calls around inserts. Property ordinals, the CREATE TABLE column order, the
 * bind indices and the cursor offsets all follow one order: id, network id, connected,
 * disconnected. A new column must take the same position in each of these. The DAO also answers
 * the query that fills a network's connection list.
 */
package com.peltara.plugin.network.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "network_connection_entity". Dates are stored as milliseconds.
 */
public class NetworkConnectionEntityDao extends AbstractDao<NetworkConnectionEntity, Long> {

    public static final String TABLENAME = "network_connection_entity";

    /**
     * Properties of entity NetworkConnectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is column n of the table; bind index n+1 and cursor offset+n refer to the same
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Network_id = new Property(1, Long.class, "network_id", false, "network_id");
        public final static Property ConnectedDate = new Property(2, Date.class, "connectedDate", false, "connected_date");
        public final static Property DisconnectedDate = new Property(3, Date.class, "disconnectedDate", false, "disconnected_date");
    }

    public NetworkConnectionEntityDao(DaoConfig config) {
        super(config);
    }

    public NetworkConnectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, as on upgrade, an existing table is left alone; with false, an
        // existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"network_connection_entity\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"network_id\" INTEGER," +
                "\"connected_date\" INTEGER," +
                "\"disconnected_date\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NetworkConnectionEntity entity) {
        // Clears the earlier bindings first, so a null field is stored as NULL rather than a value
        // left from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
        Long networkId = entity.getNetwork_id();
        if (networkId != null) {
            stmt.bindLong(2, networkId);
        }
        Date connectedDate = entity.getConnectedDate();
        if (connectedDate != null) {
            // The date is stored as epoch milliseconds, and readEntity turns it back into a Date.
            stmt.bindLong(3, connectedDate.getTime());
        }
        Date disconnectedDate = entity.getDisconnectedDate();
        if (disconnectedDate != null) {
            stmt.bindLong(4, disconnectedDate.getTime());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset points at the row's _id column.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected NetworkConnectionEntity readEntity(Cursor cursor, int offset) {
        NetworkConnectionEntity entity = new NetworkConnectionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NetworkConnectionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNetwork_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setConnectedDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        // A NULL column comes back as a null Date rather than the epoch.
        entity.setDisconnectedDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
    }

    @Override
    protected Long updateKeyAfterInsert(NetworkConnectionEntity entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so a later update or delete of
        // that entity finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NetworkConnectionEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "networkConnectionEntityList" to-many relationship of NetworkEntity. */
    public List<NetworkConnectionEntity> _queryNetworkEntity_NetworkConnectionEntityList(Long networkId) {
        // Lists every connection row whose network_id equals the given id, in no stated order;
        // NetworkEntity caches the result until it is reset.
        return queryBuilder().where(Properties.Network_id.eq(networkId)).list();
    }
}
