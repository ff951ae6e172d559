/*
 * Maps NetworkEntity to a seven-column SQLite table. The safety and type enums are stored as their
 * constant names, and the anomaly count as a required integer. Creating, binding and reading all
 * use one column order. The DAO also attaches its session to each entity it attaches, which later
 * lets the entity load its connection list through NetworkConnectionEntityDao. Inserts give the
 * entity its new row id.
 */
package com.peltara.plugin.network.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import network.NetworkSafety;
import network.NetworkType2;

/**
 * DAO for table "network_entity". Safety and type are stored by their constant names, the form in
 * which query values reach SQL.
 */
public class NetworkEntityDao extends AbstractDao<NetworkEntity, Long> {

    public static final String TABLENAME = "network_entity";

    /**
     * Properties of entity NetworkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NetworkName = new Property(1, String.class, "networkName", false, "network_name");
        /**
         * Declared as String because the column holds the enum's name(), so a query value must be
         * that name rather than the enum itself.
         */
        public final static Property NetworkSafety = new Property(2, String.class, "networkSafety", false, "network_safety");
        public final static Property NetworkType = new Property(3, String.class, "networkType", false, "network_type");
        public final static Property NetworkGuid = new Property(4, String.class, "networkGuid", false, "network_guid");
        public final static Property CertificateHashes = new Property(5, String.class, "certificateHashes", false, "certificate_hashes");
        /**
         * The only primitive column: it is always bound and always read, and it is 0 on a newly
         * built entity.
         */
        public final static Property Anomalies = new Property(6, int.class, "anomalies", false, "anomalies");
    }

    /**
     * Set only by the session constructor. With the config-only constructor it stays null, and
     * then getNetworkConnectionEntityList on an attached entity throws IllegalStateException.
     */
    private DaoSession daoSession;

    public NetworkEntityDao(DaoConfig config) {
        super(config);
    }

    public NetworkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // anomalies is NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"network_entity\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"network_name\" TEXT," +
                "\"network_safety\" TEXT," +
                "\"network_type\" TEXT," +
                "\"network_guid\" TEXT," +
                "\"certificate_hashes\" TEXT," +
                "\"anomalies\" INTEGER NOT NULL );");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NetworkEntity entity) {
        // Clears the earlier bindings, so a null field is stored as NULL instead of a value left
        // from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getNetworkName() != null) {
            stmt.bindString(2, entity.getNetworkName());
        }
        if (entity.getNetworkSafety() != null) {
            // Stored by name() rather than by ordinal, so reordering the enum's constants keeps
            // stored rows readable, while renaming a constant does not.
            stmt.bindString(3, entity.getNetworkSafety().name());
        }
        if (entity.getNetworkType() != null) {
            stmt.bindString(4, entity.getNetworkType().name());
        }
        if (entity.getNetworkGuid() != null) {
            stmt.bindString(5, entity.getNetworkGuid());
        }
        if (entity.getCertificateHashes() != null) {
            stmt.bindString(6, entity.getCertificateHashes());
        }
        // Bound unconditionally, since an int is never null.
        stmt.bindLong(7, entity.getAnomalies());
    }

    @Override
    protected void attachEntity(NetworkEntity entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so each entity this DAO attaches can reach the session to
        // query its connections.
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected NetworkEntity readEntity(Cursor cursor, int offset) {
        NetworkEntity entity = new NetworkEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NetworkEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setNetworkName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // valueOf throws IllegalArgumentException when the stored name matches no constant, which
        // fails the whole read.
        entity.setNetworkSafety(cursor.isNull(offset + 2) ? null : NetworkSafety.valueOf(cursor.getString(offset + 2)));
        entity.setNetworkType(cursor.isNull(offset + 3) ? null : NetworkType2.valueOf(cursor.getString(offset + 3)));
        entity.setNetworkGuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCertificateHashes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read without a NULL check, because the column cannot hold NULL.
        entity.setAnomalies(cursor.getInt(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(NetworkEntity entity, long rowId) {
        // Stores the AUTOINCREMENT row id in the entity so that later updates and connection
        // queries use it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NetworkEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
