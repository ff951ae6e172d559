/*
 * Process-wide access point for the safe browsing error database. getInstance lazily builds one
 * store from the located Application. The constructor opens SafeBrowsingErrorStore.db at schema
 * version 2 through DatabaseHelper, which creates or upgrades the safe_browsing_error table, and
 * wraps the writable database in a SafeBrowsingErrorTable. addError forwards each error to that
 * table under the store's lock.
 */
package app.safebrowsing.store;

import android.app.Application;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.shaded.slf4j.Logger;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class SafeBrowsingErrorStore {
    public static final Logger logger;
    public static SafeBrowsingErrorStore instance;
    public final Object lock = new Object();
    public final SafeBrowsingErrorTable table;

    public final class DatabaseHelper extends SQLiteOpenHelper {
        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            Logger tableLogger = SafeBrowsingErrorTable.logger;
            try {
                tableLogger.getClass();
                StringBuilder stringBuilder = new StringBuilder("CREATE TABLE safe_browsing_error (");
                stringBuilder.append("type INTEGER NOT NULL ");
                stringBuilder.append(", detail TEXT");
                stringBuilder.append(", hostname TEXT");
                stringBuilder.append(", ip TEXT");
                stringBuilder.append(", count INTEGER");
                stringBuilder.append(", encrypted_dns_url TEXT");
                stringBuilder.append(");");
                sQLiteDatabase.execSQL(stringBuilder.toString());
            } catch (SQLException e) {
                SQLException sQLException = e;
                tableLogger.error("{} Couldn't create Table", "[SafeBrowsingErrorDetectionTable]", sQLException);
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
            SafeBrowsingErrorTable.logger.getClass();
            // Version-1 databases lack encrypted_dns_url, so the column is added here; new
            // databases get it from onCreate.
            if (i < 2) {
                StringBuilder stringBuilder = new StringBuilder("ALTER TABLE ");
                stringBuilder.append("safe_browsing_error");
                stringBuilder.append(" ADD COLUMN encrypted_dns_url TEXT;");
                sQLiteDatabase.execSQL(stringBuilder.toString());
            }
        }

        public DatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
            super(context, str, cursorFactory, i);
        }
    }

    public static SafeBrowsingErrorStore getInstance() {
        if (instance == null) {
            synchronized (SafeBrowsingErrorStore.class) {
                // Checked again inside the class lock so that concurrent first calls construct
                // only one store.
                if (instance == null) {
                    instance = new SafeBrowsingErrorStore(ServiceLocator.locate(ApplicationProvider.class).application());
                }
            }
        }
        return instance;
    }

    public final void addError(SafeBrowsingErrorModel safeBrowsingErrorModel) {
        // The lock keeps addError calls made through this store from interleaving the table's
        // lookup, update and insert steps, which could otherwise add two rows for the same error.
        synchronized (this.lock) {
            if (this.table == null) {
                logger.error("{} No DB operation performed, SafeBrowsingErrorDetectionTable is null", "[SafeBrowsingErrorStore]");
            }
            this.table.addError(safeBrowsingErrorModel);
        }
    }

    public SafeBrowsingErrorStore(Application application) {
        SQLiteOpenHelper helper = new DatabaseHelper(application, "SafeBrowsingErrorStore.db", null, 2);
        // getWritableDatabase runs at construction, so onCreate or onUpgrade happens during the
        // first getInstance call, on whichever thread makes it.
        this.table = new SafeBrowsingErrorTable(helper.getWritableDatabase());
    }

    static {
        int i = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(SafeBrowsingErrorTable.class.getName());
    }
}
