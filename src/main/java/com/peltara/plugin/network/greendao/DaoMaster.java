/*
 * Defines schema version 1 of a three-table SQLite store, creates those tables, and opens DAO
 * sessions over one registered configuration. OpenHelper builds the tables on a new database. The
 * constructor registers each DAO class so that newSession can give every session its own copy of
 * the configurations.
 */
package com.peltara.plugin.network.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the network store's schema: its three tables and the sessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base master. Raising it makes Android call
     * onUpgrade on any database stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        NetworkEntityDao.createTable(db, ifNotExists);
        NetworkConnectionEntityDao.createTable(db, ifNotExists);
        TrustEntityDao.createTable(db, ifNotExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Plain CREATE TABLE, with no IF NOT EXISTS, since onCreate runs only when the
            // database file is first created.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NetworkEntityDao.class);
        registerDaoClass(NetworkConnectionEntityDao.class);
        registerDaoClass(TrustEntityDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same row twice yields the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
