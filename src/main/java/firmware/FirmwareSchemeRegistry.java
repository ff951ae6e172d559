/*
 * Holds callbacks until the next firmware URI map arrives, then delivers that map to them once.
 * The pending set is static and concurrent, so every instance shares it and subscribe may run
 * during receive.
 */
package firmware;

import app.newsroom2.DataSubscription;
import app.newsroom2.UriMapSource;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FirmwareSchemeRegistry extends UriMapSource<FileRecord> {

    /**
     * Being a set, a callback subscribed twice before a receive is called only once.
     */
    private final static Set<Listener<FileRecord>> pendingListeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener<FileRecord>, Boolean>());

    static final FirmwareSchemeRegistry INSTANCE = new FirmwareSchemeRegistry();

    @Override
    public String[] getSchemes() {
        return new String[]{"firmware"};
    }

    @Override
    public void subscribe(DataSubscription.Callback callback) {
        pendingListeners.add(callback);
    }

    @Override
    public void receive(Map<URI, FileRecord> map) {
        Iterator<Listener<FileRecord>> iterator = pendingListeners.iterator();
        while(iterator.hasNext()) {
            // Each listener is called and then removed, so it gets exactly one map. Later maps
            // reach only callbacks that subscribe again.
            iterator.next().onResult(map);
            // Removing through the iterator is supported by the concurrent set. Callbacks added
            // during this pass may or may not be reached.
            iterator.remove();
        }
    }
}
