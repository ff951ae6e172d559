/*
 * Holds one-shot listeners for the "libraries" scheme: subscribe queues a callback in a
 * process-wide set, and each receive call hands the map to every queued listener and then drops
 * it, so a listener must subscribe again to hear the next result.
 */
package app.libraries;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.newsroom2.CallLogAllStateProvider;
import app.newsroom2.UriMapSource;

public final class LibrariesCallbackRegistry extends UriMapSource<LibraryEntry> {
    public static final LibrariesCallbackRegistry INSTANCE = new LibrariesCallbackRegistry();
    /**
     * Static and concurrent, so the queue is shared by all instances and a subscribe during a
     * receive is allowed; such a listener may be served now or on the next receive.
     */
    public static final Set<UriMapSource.Listener<LibraryEntry>> pendingCallbacks = Collections.newSetFromMap(new ConcurrentHashMap());

    @Override // app.newsroom2.UriMapSource
    public void receive(Map<URI, LibraryEntry> map) {
        Iterator<UriMapSource.Listener<LibraryEntry>> it = pendingCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onResult(map);
            it.remove();
        }
    }

    @Override // app.newsroom2.CallLogAllStateProvider, app.newsroom2.UriMapSource
    public String[] getSchemes() {
        return new String[]{"libraries"};
    }

    @Override // app.newsroom2.CallLogAllStateProvider
    public void subscribe(CallLogAllStateProvider.Callback callback) {
        pendingCallbacks.add(callback);
    }
}
