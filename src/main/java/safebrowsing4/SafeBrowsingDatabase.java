/*
 * Opens the on-device SQLite file "safebrowsing.db" at schema version 2 and answers read queries
 * over recorded safe-browsing detections. A single process-wide instance is built lazily from the
 * application that the service locator provides. The constructor opens a writable database through
 * the nested helper and hands it to TalvoBexDao, which runs all SQL. The helper creates the
 * detection table on first open and adds the threat columns when upgrading from version 1. Both
 * query methods take one shared lock before calling the DAO.
 */
package safebrowsing4;

import android.app.Application;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;

import com.peltara.briletro.messages.safe_browsing.URLReportingReason;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Date;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class SafeBrowsingDatabase {
    /**
     * Set only by getInstance and null until its first call.
     */
    public static SafeBrowsingDatabase instance;
    public final TalvoBexDao dao;
    /**
     * Serializes the DAO reads below, so at most one query per instance runs at a time.
     */
    public final Object lock = new Object();
    public static final Logger logger = LoggerFactory.getLogger(SafeBrowsingDatabase.class.getName());

    public final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
            super(context, name, cursorFactory, version);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onCreate(SQLiteDatabase database) {
            try {
                // The base table has no threat columns, so the next line adds them through the
                // same routine the upgrade uses. A fresh database therefore ends with the same
                // columns as one upgraded from version 1.
                database.execSQL("CREATE TABLE safe_browsing_detection (url TEXT NOT NULL , url_reporting_reason INTEGER NOT NULL, url_device_response INTEGER NOT NULL, url_policy_guid TEXT, detected_at INTEGER NOT NULL, submitted_for_review INTGER DEFAULT 0);");
                TalvoBexDao.addThreatColumns(database);
            } catch (SQLException e) {
                // The error is logged and swallowed, so the database still opens, just without the
                // table.
                TalvoBexDao.logger.error("Couldn't create Table", e);
            }
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            SafeBrowsingDatabase.logger.info("{} {} onUpgrade ", "[SafeBrowsingDB]", "safebrowsing.db", 2);
            // Version 1 tables lack the threat_guid and severity columns
            if (newVersion > oldVersion && oldVersion == 1) {
                // Any other old version leads to no schema change.
                TalvoBexDao.addThreatColumns(database);
            }
        }
    }

    public SafeBrowsingDatabase(Application application) {
        // getWritableDatabase runs onCreate or onUpgrade synchronously before the DAO exists, and
        // the version 2 passed here is what triggers the upgrade of version-1 files.
        this.dao = new TalvoBexDao(new DatabaseHelper(application, "safebrowsing.db", null, 2).getWritableDatabase());
    }

    public static synchronized SafeBrowsingDatabase getInstance() {
        SafeBrowsingDatabase safeBrowsingDatabase;
        // The method and this block both lock on the class, so two threads cannot each build an
        // instance.
        synchronized (SafeBrowsingDatabase.class) {
            if (instance == null) {
                instance = new SafeBrowsingDatabase(ServiceLocator.get(ApplicationProvider.class).application());
            }
            safeBrowsingDatabase = instance;
        }
        return safeBrowsingDatabase;
    }

    public final ArrayList<TalvoBexEvent> getEventsByReason(URLReportingReason urlReportingReason) {
        synchronized (this.lock) {
            TalvoBexDao talvoBexDao = this.dao;
            if (talvoBexDao != null) {
                // The enum is passed as its integer value, which is what the url_reporting_reason
                // column stores; rows come back newest first.
                return talvoBexDao.findByReason(urlReportingReason.getValue());
            }
            return null;
        }
    }

    public final ArrayList<TalvoBexEvent> getEventsByReasonSince(URLReportingReason urlReportingReason, Date date) {
        synchronized (this.lock) {
            TalvoBexDao talvoBexDao = this.dao;
            if (talvoBexDao != null) {
                // Only rows detected strictly after the millisecond time of date are returned.
                return talvoBexDao.findByReasonSince(urlReportingReason.getValue(), date);
            }
            return null;
        }
    }
}
