package app.config7;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.newsroom2.DataSubscription;
import app.newsroom2.UriMapSource;

/**
 * {@link UriMapSource} for the "configuration" scheme; each subscribed listener receives the next
 * map of {@link ConfigurationEntry}s once.
 */
public final class ConfigurationRegistry extends UriMapSource<ConfigurationEntry> {

    /**
     * Active {@link UriMapSource} instance.
     */
    public static final ConfigurationRegistry INSTANCE = new ConfigurationRegistry();

    /**
     * Shared {@link Listener} list for {@link #receive(Map)} and {@link #subscribe}.
     */
    public static final Set<Listener<ConfigurationEntry>> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<Listener<ConfigurationEntry>, Boolean>());

    /**
     * Each listener gets the map once and is then removed, so it must subscribe again for the next
     * map. If a listener throws, it and the listeners after it stay subscribed.
     */
    @Override
    public void receive(Map<URI, ConfigurationEntry> map) {
        final Iterator<Listener<ConfigurationEntry>> it = listeners.iterator();

        while (it.hasNext()) {
            final Listener<ConfigurationEntry> next = it.next();

            next.receive(map);
            it.remove();
        }
    }

    @Override
    public String[] getSchemes() {
        return new String[] { "configuration" };
    }

    @Override
    public void subscribe(DataSubscription.SubscriptionListener listener) {
        // The set is static and shared by every instance; adding a listener that is already
        // present has no effect.
        listeners.add(listener);
    }

}
