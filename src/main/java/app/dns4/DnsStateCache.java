/*
 * Process-wide DNS query states keyed by transaction id, held in a concurrent map behind a lazily
 * created singleton.
 */
package app.dns4;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.ConcurrentHashMap;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class DnsStateCache {

    public static DnsStateCache instance;
    public static final Logger LOG = LoggerFactory.getLogger(DnsStateCache.class.getName());
    public final ConcurrentHashMap<Integer, DnsQueryState> entries = new ConcurrentHashMap<>();


    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized DnsStateCache getInstance() {
        if (instance == null) {
            instance = new DnsStateCache();
        }
        return instance;
    }


    public final DnsQueryState getEntry(int id) {
        // Returns null when no state is stored for the id.
        return entries.get(id);
    }
}
