/*
 * Opens the acron.db SQLite database through greenDAO's open helper and hands out one cached
 * DaoSession with its task info and task status DAOs. getSession creates the session lazily on
 * first use and turns open failures into DaoException, which the store's catch blocks expect.
 * Schema changes are handled in the open callbacks: a downgrade wipes and recreates every table,
 * while an upgrade replays each version step in order.
 */
package com.peltara.acron.scheduler.internal;

import android.app.Application;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import scheduler.api.TaskExecutorFactory;

import com.peltara.acron.greendao.DaoMaster;
import com.peltara.acron.greendao.DaoSession;
import com.peltara.acron.greendao.TaskInfoModelDao;
import com.peltara.acron.greendao.TaskStatusModelDao;
import com.peltara.shaded.slf4j.Logger;

import de.greenrobot.dao.DaoException;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper extends DaoMaster.OpenHelper {

    private static final String DATABASE = "acron.db";

    /**
     * Process-wide instance, created lazily by the store under instanceLock.
     */
    public static DatabaseHelper instance;

    public static final Object instanceLock = new Object();

    public final Logger log;
    public final LoggerHolder loggerHolder;
    /**
     * Cached once opened; every DAO handed out comes from this one session, so they share its
     * entity cache.
     */
    public DaoSession session;

    public DatabaseHelper(Application application) {
        super(application, DATABASE, null);

        log = LoggerFactory.getLogger(DatabaseHelper.class.getName());
        loggerHolder = new LoggerHolder();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        log.debug("onCreate()");
        super.onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        log.debug("onDowngrade()");

        // Downgrading discards all stored tasks: tables are dropped if they exist and onCreate
        // builds the current schema again.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        log.debug("onUpgrade()");

        // Runs every step from oldVersion+1 to newVersion, e.g. 1 to 4 runs step 2, then 3, then
        // 4; 9 to 10 only reaches the default branch and logs a warning.
        for (int migrateTo = oldVersion + 1; migrateTo <= newVersion; ++migrateTo) {
            switch (migrateTo) {
                // Drop and recreate both tables
                case 2:
                    loggerHolder.logger.info("migrating to version: {} attempting to drop and recreate tables",
                        migrateTo);
                    DaoMaster.dropAllTables(db, true);
                    TaskInfoModelDao.createTable(db, false);
                    TaskStatusModelDao.createTable(db, false);
                    break;
                // Delete tasks whose factory class is missing or is not a TaskExecutorFactory
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    loggerHolder.logger.info("migrating to version: {} attempting to clear deprecated classes", migrateTo);
                    // Ids are gathered first and deleted only after the cursor is closed, so no
                    // row is removed while the table is still being read. Repeating this step for
                    // each version from 3 to 9 is harmless, since a later pass finds nothing left
                    // to drop.
                    List<String> uids = new ArrayList<>();
                    Cursor cursor = db.query("tasks", null, null, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            int idIndex = cursor.getColumnIndex(TaskInfoModelDao.Properties.Id.e);
                            String className =
                                cursor.getString(cursor.getColumnIndex(TaskInfoModelDao.Properties.FactoryClass.e));
                            try {
                                Class<?> targetClass = Class.forName(className);
                                if (!TaskExecutorFactory.class.isAssignableFrom(targetClass)) {
                                    uids.add(cursor.getString(idIndex));
                                }
                            } catch (ClassNotFoundException e) {
                                uids.add(cursor.getString(idIndex));
                            }
                        }
                        cursor.close();
                    }
                    for (String uid : uids) {
                        String selection = TaskInfoModelDao.Properties.Id.e + "=?";
                        String[] selectionArgs = { uid };
                        db.delete("tasks", selection, selectionArgs);
                    }
                    break;
                default:
                    loggerHolder.logger.warn("unknown migrate version: {} doing nothing", migrateTo);
                    break;
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls open only one session; NullPointerException or
     * SQLException while opening is rethrown as DaoException, and the session stays null so the
     * next call tries again.
     */
    public synchronized DaoSession getSession() throws DaoException {
        if (session == null) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                DaoMaster daoMaster = new DaoMaster(db);
                session = daoMaster.newSession();
            } catch (NullPointerException | SQLException ex) {
                throw new DaoException("Cannot open SQLite db.", ex);
            }
        }
        return session;
    }

    public synchronized TaskStatusModelDao getTaskStatusDao() throws DaoException {
        return getSession().getTaskStatusModelDao();
    }

    public synchronized TaskInfoModelDao getTaskInfoDao() throws DaoException {
        return getSession().getTaskInfoModelDao();
    }
}
