package app.config7;

import com.telteno.upstream.r_2;
import com.peltara.briletro.messages.security.ConfigurationProperty;
import com.peltara.newsroom.investigation.IProfileSerializer;
import com.peltara.shaded.slf4j.Logger;
import investigation.InvestigationWriter;
import newsroom.NewsroomService;
import newsroom.Sink;
import app.device2.NamedThreadFactory;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan2.SafeExecutor;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Refreshes the {@link ConfigurationEntry}s in a {@link NewsroomService.ProfileSink} from the
 * current configuration values.
 */
public final class ConfigurationRefresher implements InvestigationWriter<ConfigurationEntry> {

    /**
     * SLF4J {@link Logger} for {@link ConfigurationRefresher}.
     */
    public static final Logger LOG = LoggerFactory.getLogger(ConfigurationRefresher.class.getName());

    /**
     * Class name for {@link ConfigurationRefresher}, used as a thread name.
     */
    public static final String CLASS_NAME = ConfigurationRefresher.class.getName();

    /**
     * Name for the scheduled thread pool that delegates to a single thread,
     * used by {@link #executor}.
     */
    public static final String SCHEDULED_NAME = "Scheduled".concat(CLASS_NAME);

    /**
     * Tracks whether the {@link ConfigurationRefresher} is closed.
     */
    public boolean closed;

    /**
     * {@link SafeExecutor} instance that delegates to a single thread pool.
     */
    public final SafeExecutor executor;

    /**
     * Create a {@link ConfigurationRefresher} instance.
     */
    public ConfigurationRefresher() {
        // Each pool has one thread, named by CLASS_NAME or SCHEDULED_NAME, so the delegate runs
        // its tasks one at a time in the order received.
        final ExecutorService delegate = Executors.newSingleThreadExecutor(new NamedThreadFactory(CLASS_NAME));
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(SCHEDULED_NAME));
        closed = false;

        executor = new SafeExecutor(LOG, delegate, scheduler);
    }

    @Override
    public void close() throws IOException {
        // Only sets the flag so later publish calls return early; tasks already handed to the
        // executor are not cancelled here.
        closed = true;
    }

    /**
     * Refresh of single URIs; not supported yet, so this only logs a warning.
     */
    @Override
    public void publishResult(final HashMap<URI, ConfigurationEntry> map, final NewsroomService.ProfileSink store) {
        // Calls after close are ignored.
        if (closed) {
            return;
        }

        LOG.warn("CONFIGURATION_SCHEME single URI refresh not supported yet");
    }

    /**
     * Schedules a full refresh of the configuration entries on {@link #executor}.
     */
    @Override
    public void publishFailure(final HashMap<URI, ConfigurationEntry> map, final NewsroomService.ProfileSink store) {
        if (closed) {
            return;
        }

        // The task keeps the caller's map itself and removes keys from it as it runs, so the map
        // changes after this call.
        final RefreshTask runnable = new RefreshTask(map, store);
        executor.submit(runnable);
    }

    /**
     * Stores the current configuration values as {@link ConfigurationEntry}s and deletes the
     * entries that are no longer present.
     */
    public static final class RefreshTask implements Runnable {

        /**
         * Previously stored entries; those left after the refresh are deleted.
         */
        public final Map<URI, ConfigurationEntry> entries;

        /**
         * {@link Sink} reference to write entries to.
         */
        public final Sink<ConfigurationEntry> sink;

        /**
         * Creates a {@link RefreshTask} instance with the specified source.
         */
        public RefreshTask(final HashMap<URI, ConfigurationEntry> map, final NewsroomService.ProfileSink store) {
            // No copy is taken; entries is the caller's map.
            entries = map;
            sink = store;
        }

        @Override
        public void run() {
            // Keys and values are cast to String below, so this source must hold only strings.
            final Iterator iterator = new r_2(8).d().entrySet().iterator();

            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                URI uri;
                try {
                    // The key becomes the scheme-specific part, with illegal characters quoted:
                    // key "a b" gives configuration:a%20b. A key that cannot form a URI is logged
                    // and skipped.
                    uri = new URI("configuration", (String) entry.getKey(), null);
                } catch (URISyntaxException e) {
                    LOG.error("Unexpected encoding exception", e);
                    continue;
                }

                // Removing the URI marks it as still present; whatever is left in entries after
                // the loop gets deleted.
                final ConfigurationEntry existing = entries.remove(uri);
                final String key = (String) entry.getKey();

                // Stores when nothing was stored under the URI, when the key is null, or when the
                // stored name matches the key.
                if (null != existing && null != key && !key.equals(existing.property.name)) {
                    // An entry with a different name is stored under this URI; leave it as it is.
                } else {
                    final ConfigurationProperty property = new ConfigurationProperty.Builder()
                            .name(key)
                            .value((String) entry.getValue())
                            .build();

                    final ConfigurationEntry config = new ConfigurationEntry(property);

                    // A failed store is logged and only that key is skipped; the loop goes on with
                    // the rest.
                    try {
                        ((NewsroomService.ProfileSink) sink).store(uri, config);
                    } catch (IProfileSerializer.ProfileSerializationException e) {
                        LOG.error("Unable to serialize", e);
                    }
                }
            }

            // Deletes run only after every current key has been stored, and only for URIs that no
            // current key produced.
            LOG.info("Removing {} previously existing entries", entries.size());
            for (URI uri : entries.keySet()) {
                ((NewsroomService.ProfileSink) sink).delete(uri);
            }

            ((NewsroomService.ProfileSink) sink).refresh("configuration");
        }
    }
}
