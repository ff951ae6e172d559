package com.peltara.acquisition;

import android.content.ContextWrapper;

import com.peltara.newsroom.storage.SqliteStore;

import java.io.File;
import java.util.Collection;

/**
 * This class is responsible for persisting packages that don't need to be uploaded
 */
class FilterStore {
    private static final Object lock = new Object();
    /**
     * Shared by every instance in the process, so the first caller's context picks the database
     * file.
     */
    private static Collection<String> cache;

    final ContextWrapper context;

    FilterStore(ContextWrapper context) {
        this.context = context;
    }

    /**
     * Returns the SHA1 hashes of items stored in the CachedPriority table.
     */
    Collection<String> getCachedSha1s() {
        synchronized (lock) { // This is called on multiple threads
            // Created lazily under a static lock, so concurrent callers all get the same store.
            if (cache == null) {
                File databasePath = context.getDatabasePath("acquisitionfilter.db");
                SqliteStore<String> cache = new SqliteStore<String>(databasePath, new CachedPriorityTable());
                FilterStore.cache = cache;
            }
            return cache;
        }
    }
}
