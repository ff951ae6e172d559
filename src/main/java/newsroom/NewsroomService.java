package newsroom;

import android.database.sqlite.SQLiteAccessPermException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.database.NewsroomPreferences;
import app.database.NewsroomRepository;
import app.database.NewsroomStore;
import app.database.UriByteMap;
import delivery.Listener;
import delivery.PaperDelivery;
import app.device2.FileIoUtils;
import app.device2.IoUtils;
import app.device2.NamedThreadFactory;
import app.init.Initializer;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan2.SafeExecutor;
import app.uri.UriChangeHandler;

import com.peltara.newsroom.NewsroomConfigurationException;
import com.peltara.newsroom.UnknownUriSchemeException;
import com.peltara.newsroom.investigation.IProfileSerializer;
import com.peltara.shaded.slf4j.Logger;

import investigation.InvestigationWriter;

import java.io.Closeable;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Manages profiles for various case file types.
 */
public final class NewsroomService implements Newsroom, Closeable {

    public static final Logger LOG = LoggerFactory.getLogger(NewsroomService.class.getName());

    /**
     * Handler map.
     */
    public final HashMap<String, SchemeRegistration<?>> handlers = new HashMap<>();

    /**
     * Asynchronous executor.
     */
    public final SafeExecutor executor;

    /**
     * Underlying sqlite database.
     */
    public final NewsroomRepository store;

    /**
     * Async paper delivery service.
     */
    public final PaperDelivery paperDelivery = new PaperDelivery(this);

    public final UriChangeHandler investigator = new UriChangeHandler(this);

    /**
     * Listener notified when the database can not be accessed or opened.
     */
    public final Initializer listener;

    /**
     * Whether or not the service is enabled.
     */
    public boolean active = false;

    /**
     * Deserialize all the given bytes using the given serializer. What happens to the mapping when the profile could
     * not be deserialized is controlled by the {@code missingKeyAction} parameter.
     */
    public static HashMap deserializeAll(UriByteMap bytesByUri, IProfileSerializer serializer, MissingKeyAction missingKeyAction) {
        // Keys are the stored URIs. With three entries where one fails to deserialize,
        // SET_KEY_TO_NULL yields three keys with one mapped to null, and OMIT_KEY yields two keys.
        HashMap result = new HashMap<>();
        for (Map.Entry<URI, byte[]> entry : bytesByUri.entrySet()) {
            try {
                result.put(entry.getKey(), serializer.deserialize(entry.getValue()));
            } catch (IProfileSerializer.ProfileSerializationException e) {
                // A failure is logged and never rethrown, so one bad profile does not stop the
                // rest of the map.
                LOG.error("[Newsroom] Couldn't deserialize profile for URI " + entry.getKey(), e);
                switch (missingKeyAction) {
                    case SET_KEY_TO_NULL:
                        result.put(entry.getKey(), null);
                        break;
                    case OMIT_KEY:
                    // Any action other than SET_KEY_TO_NULL drops the key.
                    default:
                    // Do nothing
                }
            }
        }
        return result;
    }

    /**
     * Creates the service and moves any unencrypted case files into the encrypted store once.
     */
    public NewsroomService(NewsroomStore store, Initializer listener, NewsroomPreferences prefs)
    {
        // Both wrapped executors hold a single named thread.
        this.executor = new SafeExecutor(LOG, Executors.newSingleThreadExecutor(new NamedThreadFactory("NewsroomServiceThread")),
                Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("ScheduledNewsroomServiceThread")));

        this.store = store;
        this.listener = listener;

        // The one-time copy runs on the constructing thread, before any task can be submitted.
        synchronized (this){

            // The flag is set only after putAll returns, so if any step throws, the whole copy
            // runs again on the next construction.
            if(!prefs.preferences.getBoolean("isDBEncrypted", false)){
                SQLiteDatabase db = null;
                // Rows must be read before the table is cleared, or the delete below would leave
                // nothing to copy back.
                UriByteMap uriByteMap = store.getAll();
                try{
                    db = store.databaseHelper.getWritableDatabase();
                    db.delete("case_files", null, null);
                    // Resetting the autoincrement counter makes the rewritten rows start again
                    // from id 1.
                    db.execSQL("UPDATE SQLITE_SEQUENCE SET seq = 0 WHERE name = 'case_files'");
                }
                finally {
                    IoUtils.closeDatabase(db);
                }

                // Every row read above is written back through the store.
                store.putAll(uriByteMap);
                // apply() persists asynchronously, but the in-memory preferences already read true
                // once it returns.
                prefs.preferences.edit().putBoolean("isDBEncrypted", true).apply();
            }
        }

    }

    /**
     * Represents a mechanism to handle a particular URI scheme.
     *
     * @param <T> profile type.
     */
    public static final class SchemeRegistration<T> {

        /**
         * Scheme handler.
         */
        public final InvestigationWriter<T> handler;

        /**
         * Profile serializer.
         */
        public final IProfileSerializer<T> serializer;

        /**
         * Profile type.
         */
        public final Class<T> type;

        /**
         * Store atomic values.
         */
        public SchemeRegistration(InvestigationWriter<T> handler, IProfileSerializer<T> serializer, Class<T> type) {
            this.handler = handler;
            this.serializer = serializer;
            this.type = type;
        }
    }

    /**
     * Fetch data for a given URI.
     *
     * @param <T> handler type.
     */
    public final class UriFetchTask<T> implements Runnable {
        /**
         * Mapped URI.
         */
        public final URI uri;

        /**
         * Mapped registration.
         */
        public final SchemeRegistration<T> registration;

        /**
         * Store atomic values.
         */
        public UriFetchTask(URI uri, SchemeRegistration<T> registration) {
            this.uri = uri;
            this.registration = registration;
        }

        @Override
        public void run() {
            LOG.getClass();
            // The sink lets the handler store, delete or refresh profiles with this registration's
            // serializer.
            ProfileSink<T> profileSink = new ProfileSink<>(registration.serializer);
            int uriCount =0;
            try {
                // The count uses the scheme alone, so any stored row for the scheme lets the
                // lookup by URI go ahead.
                uriCount = ((NewsroomStore) store).countWithPrefix(uri.getScheme());
            } catch (SQLiteAccessPermException | SQLiteCantOpenDatabaseException e) {
                LOG.error("[Newsroom] Access Permission Exception reading database: {}", e.getMessage());
                // Access or open failures notify the listener and abandon the fetch, and no result
                // is published.
                listener.initialize();
                return;

            } catch (SQLiteException e) {
                // Other SQLite errors are only logged, and the handler gets no callback.
                LOG.error("[Newsroom] Exception reading database: {}", e.getMessage());
                return;
            }
            HashMap<URI, T> profiles = null;
            try {
                if (uriCount == 0) {
                    // With no rows for the scheme, the handler gets an empty map through
                    // publishFailure and no lookup by URI is made.
                    registration.handler.publishFailure(new HashMap<URI, T>(), profileSink);
                    return;
                }
                UriByteMap bytes = ((NewsroomStore) store).getWithUriPrefix(uri);
                if (bytes.isEmpty()) {
                    profiles = new HashMap<>();
                    // Rows exist for the scheme but none for this URI, so the handler still
                    // receives the URI, mapped to null.
                    profiles.put(uri, null);
                } else {
                    // Profiles that fail to deserialize stay in the map as null, so the handler
                    // sees every stored URI.
                    profiles = deserializeAll(bytes, registration.serializer, MissingKeyAction.SET_KEY_TO_NULL);
                }
            }  catch (SQLiteAccessPermException | SQLiteCantOpenDatabaseException e) {
                LOG.error("[Newsroom] Access Permission Exception reading database: {}", e.getMessage());
                listener.initialize();
                return;

            } catch (SQLiteException e) {
                LOG.error("[Newsroom] Exception reading database: {}", e.getMessage());
                return;
            }
            // Reached only when both reads succeeded.
            registration.handler.publishResult(profiles, profileSink);
        }
    }

    /**
     * Load all data for a given scheme.
     *
     * @param <T> handler type.
     */
    public final class SchemeFetchTask<T> implements Runnable {
        /**
         * Mapped scheme.
         */
        public final String scheme;

        /**
         * Mapped registration.
         */
        public final SchemeRegistration<T> registration;

        /**
         * Store atomic values.
         */
        public SchemeFetchTask(String scheme, SchemeRegistration<T> registration) {
            this.scheme = scheme;
            this.registration = registration;
        }

        @Override
        public void run() {
            LOG.getClass();
            ProfileSink<T> profileSink = new ProfileSink<>(registration.serializer);
            try {
                UriByteMap bytes = ((NewsroomStore) store).getWithProfileType(scheme);
                HashMap<URI, T> profiles = deserializeAll(bytes, registration.serializer, MissingKeyAction.SET_KEY_TO_NULL);
                // Every profile of the scheme, with failed ones as null, goes to the handler
                // through publishFailure.
                registration.handler.publishFailure(profiles, profileSink);
            }  catch (SQLiteAccessPermException | SQLiteCantOpenDatabaseException e) {
                LOG.error("[Newsroom] Access Permission Exception reading database: {}", e.getMessage());
                listener.initialize();
                return;
            } catch (SQLiteException e) {
                LOG.error("[Newsroom] Exception reading database: {}", e.getMessage());
            }
        }
    }

    /**
     * Loads all data for a scheme and hands it to the paper delivery service.
     *
     * @param <T> scheme type.
     */
    public final class SchemeLoadTask<T> implements Runnable {

        /**
         * The cached scheme
         */
        public final String scheme;

        /**
         * Mapped registration.
         */
        public final SchemeRegistration<T> registration;

        /**
         * Store atomic values.
         */
        public SchemeLoadTask(String scheme, SchemeRegistration<T> registration) {
            this.scheme = scheme;
            this.registration = registration;
        }

        @Override
        public void run() {
            try {
                // Deserialize all profiles stored for the scheme
                UriByteMap bytes = ((NewsroomStore) store).getWithProfileType(scheme);
                // OMIT_KEY keeps failed profiles out of the delivery, and the map is read-only for
                // every listener it reaches.
                Map<URI, T> fetched = Collections.unmodifiableMap(deserializeAll(bytes, registration.serializer, MissingKeyAction.OMIT_KEY));

                LOG.getClass();
                // Delivery is keyed by the registered profile type and the scheme.
                paperDelivery.deliver(registration.type, scheme, fetched);
            }  catch (SQLiteAccessPermException | SQLiteCantOpenDatabaseException e) {
                LOG.error("[Newsroom] Access Permission Exception reading database: {}", e.getMessage());
                listener.initialize();
                return;
            } catch (SQLiteException e) {
                LOG.error("[Newsroom] Exception reading database: {}", e.getMessage());
            }
        }
    }

    /**
     * Write single profile to disk.
     */
    public final class UriWriteTask implements Runnable {

        /**
         * A single-entry batch, so one profile goes through the same putAll path as bulk writes.
         */
        public final UriByteMap batch = new UriByteMap();

        /**
         * Store atomic values a wrap them up.
         */
        public UriWriteTask(URI uri, byte[] profile) {
            batch.put(uri, profile);
        }

        @Override
        public void run() {
            try {
                ((NewsroomStore) store).putAll(batch);
            } catch (SQLiteAccessPermException | SQLiteCantOpenDatabaseException e) {
                LOG.error("[Newsroom] Access Permission Exception writing to database: {}", e.getMessage());
                listener.initialize();
                return;
            } catch (SQLiteException e) {
                LOG.error("[Newsroom] Exception writing to database: {}", e.getMessage());
                return;
            }
        }
    }

    /**
     * Delete single profile from disk.
     */
    public final class UriDeleteTask implements Runnable {

        /**
         * Mapped URI.
         */
        public final URI uri;

        /**
         * Store atomic values.
         */
        public UriDeleteTask(URI uri) {
            this.uri = uri;
        }

        @Override
        public void run() {
            LOG.getClass();
            NewsroomStore newsroomStore = (NewsroomStore) store;
            SQLiteDatabase db = null;
            try {
                db = newsroomStore.databaseHelper.getWritableDatabase();
                // Removes the row whose uri column equals the full URI string, with the value
                // bound as an argument rather than placed in the SQL.
                db.delete("case_files", String.format("%s = ?", "uri"), new String[]{uri.toString()});
            } finally {
                IoUtils.closeDatabase(db);
            }
        }
    }

    /**
     * Stores, deletes and refreshes profiles on behalf of a scheme handler.
     *
     * @param <T> scheme type.
     */
    public final class ProfileSink<T> implements MivonixSettings<T> {

        /**
         * The profile serializer.
         */
        public final IProfileSerializer<T> serializer;

        /**
         * Store atomic values.
         */
        public ProfileSink(IProfileSerializer<T> serializer) {
            this.serializer = serializer;
        }

        @Override
        public void store(URI uri, T profile) throws IProfileSerializer.ProfileSerializationException {
            // Serialization runs on the caller's thread, so a ProfileSerializationException
            // reaches the caller and nothing is queued. Only the write is deferred.
            executor.submit(new UriWriteTask(uri, serializer.serialize(profile)));
        }

        /**
         * Delete a single profile.
         *
         * @param uri file URI.
         */
        public void delete(URI uri) {
            // Deletion is queued on the executor rather than done on the caller's thread.
            executor.submit(new UriDeleteTask(uri));
        }

        /**
         * Refresh case file state for a given scheme.
         */
        public void refresh(String scheme) {
            // The scheme is looked up at call time, so any registered scheme can be refreshed, not
            // only the one this sink was built for.
            SchemeRegistration<T> registration = (SchemeRegistration<T>) handlers.get(scheme);
            executor.submit(new SchemeLoadTask<>(scheme, registration));
        }
    }

    /**
     * Registers a handler, serializer and profile type for a URI scheme.
     */
    @SuppressWarnings("unchecked")
    public <T> void registerScheme(String scheme, InvestigationWriter<T> examiner, IProfileSerializer<T> serializer, Class<T> type) throws NewsroomConfigurationException {
        // The first registration for a scheme wins, and a repeat throws and leaves the existing
        // one in place.
        if (!handlers.containsKey(scheme)) {
            handlers.put(scheme, new SchemeRegistration<>(examiner, serializer, type));
            return;
        }
        throw new NewsroomConfigurationException(new StringBuilder()
                .append("Scheme ")
                .append(scheme)
                .append(" already registered")
                .toString());
    }

    /**
     * Registers a delivery listener for the schemes it names and, when active, loads their current data.
     */
    @SuppressWarnings("unchecked")
    public void registerDelivery(Listener listener, Class type) throws NewsroomConfigurationException {
        // When delivery is inactive the listener is only logged, yet the initial loads below still
        // run if the service is active.
        if (!paperDelivery.active) {
            PaperDelivery.LOG.error("PaperDelivery is out of business, will not register: {} for: {}", listener, type);
        } else {
            for (String scheme : listener.getSchemes()) {
                NewsroomService newsroom = (NewsroomService) paperDelivery.newsroom;
                // Every scheme the listener names must already be registered, and a throw partway
                // through leaves the earlier schemes subscribed.
                if (!newsroom.handlers.containsKey(scheme)) {
                    throw new NewsroomConfigurationException(String.format("Unregistered scheme %s", scheme));
                }
                SchemeRegistration<?> registration = newsroom.handlers.get(scheme);
                // The listener's type must be the registered profile type or a subtype of it, for
                // example ApkProfile for package.
                if (registration == null || !registration.type.isAssignableFrom(type)) {
                    throw new NewsroomConfigurationException(String.format("Scheme %s does not match type %s", scheme, type));
                }
                HashMap listenersByScheme = paperDelivery.subscriptions.listenersByScheme;
                Collection schemeListeners = (Collection) listenersByScheme.get(scheme);
                if (schemeListeners == null) {
                    // A list is created for a scheme's first listener, and the same listener added
                    // twice is kept twice.
                    schemeListeners = new ArrayList<>();
                    listenersByScheme.put(scheme, schemeListeners);
                }
                schemeListeners.add(listener);
            }
        }

        // Initial loads are queued only when the service is already active, so none are queued
        // before activation.
        if (active) {
            // Load all current data for the scheme and issue delivery callback
            for (String scheme : listener.getSchemes()) {
                SchemeRegistration<?> registration = handlers.get(scheme);
                executor.submit(new SchemeLoadTask<>(scheme, registration));
            }
        }
    }

    /**
     * Refresh any case file state for a given URI. Does nothing while the service is not active.
     *
     * @param uri target URI.
     * @throws UnknownUriSchemeException if the URI scheme is unknown.
     * @throws URISyntaxException        if the URI can not be processed.
     */
    public void refreshUri(String uri) throws URISyntaxException {
        // Refused before activation and after close(), where the call just logs and returns.
        if (!active) {
            LOG.error("[Newsroom] Is not active or closed, will not refresh for {}", uri);
            return;
        }
        LOG.getClass();
        // Only the URI's scheme picks the handler, so "package:x" maps to the package
        // registration.
        URI schemeUri = new URI(uri);
        SchemeRegistration<?> registration = handlers.get(schemeUri.getScheme());
        if (registration == null) {
            throw new UnknownUriSchemeException(schemeUri.toString());
        }
        // The fetch runs later on the executor, and this call never reads the database.
        executor.submit(new UriFetchTask<>(schemeUri, registration));
    }

    /**
     * Refresh any case file state for a given scheme. Does nothing while the service is not active.
     *
     * @param scheme target scheme.
     * @throws UnknownUriSchemeException if the URI scheme is unknown.
     */
    public void refreshScheme(String scheme) throws UnknownUriSchemeException {
        if (!active) {
            LOG.error("[Newsroom] Is not active or closed, will not refresh for {}", scheme);
            return;
        }
        LOG.getClass();
        SchemeRegistration<?> registration = handlers.get(scheme);
        if (registration == null) {
            throw new UnknownUriSchemeException(scheme);
        }
        // The load runs later on the executor, and this call never reads the database.
        executor.submit(new SchemeFetchTask<>(scheme, registration));
    }

    @Override
    public void close() throws IOException {
        // Cleared first so that refresh calls made during shutdown are refused.
        active = false;
        FileIoUtils.closeQuietly(executor);
        FileIoUtils.closeQuietly(paperDelivery);

        for (SchemeRegistration<?> registration : handlers.values()) {
            // Handlers are closed last, after the executor and the delivery service.
            FileIoUtils.closeQuietly(registration.handler);
        }
    }

    /**
     * Chooses what deserializeAll does with a profile that fails to deserialize.
     */
    public enum MissingKeyAction {
        SET_KEY_TO_NULL,
        OMIT_KEY;
    }
}
