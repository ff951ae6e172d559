/*
 * Opens acquisitionfilter.db lazily on first use and returns one shared DbBackedCollection of
 * SHA-1 strings. Because lock and cache are static, every instance shares one collection in the
 * process, whichever context created it first.
 */
package acquisition.priority;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import app.database.DbBackedCollection;

import java.io.File;
import java.util.Collection;

public final class CachedPriorityStore {
    public static final Object lock = new Object();
    public static DbBackedCollection cache;
    public final ContextWrapper context;

    public CachedPriorityStore(ContextWrapper application) {
        this.context = application;
    }

    /**
     * Only creation is guarded by lock. Callers get the shared collection object itself, not a
     * copy, and must synchronise their own reads and writes.
     */
    public final Collection<String> getCachedSha1s() {
        CachedPriorityTable tableDef;
        DbBackedCollection result;
        synchronized (lock) {
            if (cache == null) {
                File databaseFile = this.context.getDatabasePath("acquisitionfilter.db");
                tableDef = new CachedPriorityTable("CachedPriority", CachedPriorityTable.columns, CachedPriorityTable.columnTypes2);
                cache = new DbBackedCollection<>(SQLiteDatabase.openOrCreateDatabase(databaseFile, null), tableDef);
            }
            result = cache;
        }
        return result;
    }
}
