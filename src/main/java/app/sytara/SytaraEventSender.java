/*
 * Turns a Wire message into a Sytara event and hands it to one of two lazily built senders. send()
 * looks up the options for the message type and drops the message when sending is disabled, or
 * when dedupe is on and its hash equals the last one stored for that event type. Otherwise it
 * serializes the message, gzips the three manifest types and attaches metadata that includes a
 * persisted sequence number. High-priority events are posted directly first; when that fails, and
 * for all normal events, a one-event batch goes onto a persistent queue, and only then is the hash
 * saved.
 */
package app.sytara;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltara.briletro.messages.types.ConfigurationManifest;
import com.peltara.briletro.messages.types.FilesystemsManifest;
import com.peltara.briletro.messages.types.LoadedLibrariesManifest;
import com.peltara.sytara.Event;
import com.peltara.cds.Metadata;
import com.peltara.metronclient.SytaraException;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import okio.ByteString;

import org.apache.commons.io.output.ByteArrayOutputStream;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.DateFormatter;
import app.di.components.ServiceLocator;
import app.lanrirel.RequestCompletionListener;
import app.lanrirel.WireMessageHasher;
import app.packagecheck.PackagePathChecker;
import app.persistentqueue.PersistentRequestQueue;
import app.billing3.HasherRegistry;
import params.SenderParams;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Sends serialized Wire messages to Sytara
 *
 */
public final class SytaraEventSender {
    public static final Logger log = LoggerFactory.getLogger(SytaraEventSender.class.getName());
    /**
     * Holds the exact message classes whose bytes are gzipped; contains() does not match
     * subclasses.
     */
    public static final HashSet<Class<?>> compressedTypes;

    public final SenderOptionsRegistry optionsRegistry;
    public final HasherRegistry hashers;
    public final SenderParams senderParams;
    /**
     * Uses the same preferences file name as SenderState, so the per-type "hashcode." keys and the
     * "sequence" counter are stored side by side.
     */
    public final SharedPreferences preferences;
    public final AnalyticsTracker metrics;
    public final Compressor compressor;
    public final SenderState state;
    public final Set<SenderListener> listeners;

    /**
     * Both stay null until getSender first asks for that priority.
     */
    public app.lanrirel.SytaraEventSender highPrioritySender;
    public app.lanrirel.SytaraEventSender normalSender;

    static {
        compressedTypes = new HashSet<>(
                Arrays.asList(ConfigurationManifest.class, FilesystemsManifest.class, LoadedLibrariesManifest.class));
    }

    /**
     * Reads the options registry and hashers from SenderComponent and the logger from
     * AnalyticsComponent, so both must be available from ServiceLocator first; SenderState reads
     * the MetadataProvider the same way.
     */
    public SytaraEventSender(final Context context, RestClientProvider restClient, Set<SenderListener> listeners) {
        this.optionsRegistry = ServiceLocator.get(SenderComponent.class).getOptionsRegistry();
        this.hashers = ServiceLocator.get(SenderComponent.class).getHashers();
        this.senderParams = new SenderParams();
        this.senderParams.packageChecker = new PackagePathChecker(context);
        this.senderParams.restClientProvider = restClient;
        this.senderParams.listeners = listeners;
        this.preferences = context.getSharedPreferences("SytaraEventSender." , Context.MODE_PRIVATE);
        this.metrics = ServiceLocator.get(AnalyticsComponent.class).getLogger();
        this.compressor = new Compressor();
        this.state = new SenderState(context);
        this.listeners = listeners;

        // Listeners get onStart only after every field is assigned.
        for (SenderListener listener : listeners) {
            listener.onStart();
        }
    }

    public SytaraEventSender() {
        throw null;
    }

    /**
     * Send the Wire message - this will be converted into a Sytara Event object and put on a persistent queue.
     * Whether or not sending will occur is contingent on the result of
     * {@link SenderOptionsRegistry#getOptions(Class)}
     *
     * @param message Wire message to be sent
     *
     * @return true if the message was sent to Sytara or queued for sending, false otherwise
     */
    public boolean send(Message message, boolean bypassQueue) {
        // The lookup uses the message's exact runtime class; unregistered types get disabled
        // defaults and stop at the enabled check below.
        SenderOptions options = optionsRegistry.getOptions(message.getClass());

        // Copies the registered options into a fresh builder, and the later setter calls force
        // bypass-queue on and dedupe off, so a bypassing send is never skipped as unchanged.
        if (bypassQueue) {
            SytaraSenderConfig.Builder newOptions = new SytaraSenderConfig.Builder();
            newOptions.setChannel(options.getChannel());
            newOptions.setBypassQueue(options.isHighPriority());
            newOptions.setEventType(options.getEventType());
            newOptions.shouldSend = options.isEnabled();
            newOptions.setBits |= 1;
            newOptions.setDedupe(options.isDedupe());
            newOptions.isDetectionEvent = options.isCompressed();
            newOptions.setBits |= 8;
            newOptions.setBypassQueue(true);
            newOptions.setDedupe(false);

            options = newOptions.build();
        }
        
        if (!options.isEnabled()) {
            log.info("{} no sender configured for: {}", "[Sytara-Client]",
                    message.getClass().getCanonicalName());
            return false;
        }

        // The hash is computed even when dedupe is off, because it is stored after every
        // successful send or enqueue and keeps the saved value current for later deduped sends.
        int hashcode = hasherFor(message.getClass()).hash(message);

        // For example, if the stored "hashcode." value for this type is 1234 and this message also
        // hashes to 1234, nothing is built, the deduped metric is logged and false is returned.
        if (options.isDedupe() && hashcode == preferences.getInt("hashcode." + options.getEventType(), 0)) {
            log.info("{} Skip sending unchanged data to Sytara for '{}'", "[Sytara-Client]", options.getEventType());
            // Metric ids follow sytara.<channel>.<eventType>.<outcome> and are formatted with
            // Locale.ENGLISH so they do not vary with the device locale.
            String metricId = String.format(Locale.ENGLISH, "sytara.%s.%s.deduped", options.getChannel(), options.getEventType());
            metrics.logEvent(metricId);
            return false;
        }

        // wasSent starts false, so a normal-priority event always reaches enqueue.
        boolean wasSent = false;
        boolean compressed = false;
        final Event.Builder eventBuild = new Event.Builder();
        final byte[] serializedMessage = message.toByteArray();

        // Each event gets a fresh random id and the current time.
        eventBuild.event_id(UUID.randomUUID().toString());
        eventBuild.event_type(options.getEventType());
        eventBuild.channel(options.getChannel());
        eventBuild.timestamp(DateFormatter.toTimestamp(new Date(System.currentTimeMillis())));

        // If gzip throws, the error is logged and the raw bytes are used instead, and the metadata
        // below then reports compression "none".
        if (compressedTypes.contains(message.getClass())) {
            try {
                byte[] compressedData = compressor.compress(serializedMessage);
                eventBuild.event_data(ByteString.of(compressedData));
                compressed = true;
            } catch (IOException e) {
                log.error(String.format("%s Failed to compress data for sytara %s", "[Sytara-Client]",
                        options.getEventType()), e);
            }
        }
        if (!compressed) {
            eventBuild.event_data(ByteString.of(serializedMessage));
        }

        // Fixed entries come first (platform, compression, sequence), followed by the provider's
        // entries in its map's iteration order.
        ArrayList<Metadata> metadata = new ArrayList<>();
        metadata.add(new Metadata.Builder().key("telemetry.platform").value("android").build());
        if (compressed) {
            metadata.add(new Metadata.Builder().key("telemetry.compression").value("gzip").build());
        } else {
            metadata.add(new Metadata.Builder().key("telemetry.compression").value("none").build());
        }
        Metadata.Builder sequenceBuilder = new Metadata.Builder().key("telemetry.sequence");
        // each built event gets the next number of a persisted sequence
        SharedPreferences statePreferences = state.preferences;
        // Reads, increments and writes back the stored counter: a stored 4 becomes 5, which is
        // both saved and sent, and with nothing stored the first event gets 1. apply() saves the
        // new value asynchronously.
        AtomicInteger sequence = new AtomicInteger(statePreferences.getInt("sequence", 0));
        statePreferences.edit().putInt("sequence", sequence.incrementAndGet()).apply();
        metadata.add(sequenceBuilder.value(String.valueOf(sequence.intValue())).build());
        MetadataProvider metadataProvider = state.metadataProvider;
        if (metadataProvider != null) {
            for (Map.Entry<String, String> entry : metadataProvider.getMetadata().entrySet()) {
                String value = entry.getValue();
                // TextUtils.isEmpty is true for both null and "", so entries without a value are
                // left out.
                if (!TextUtils.isEmpty(value)) {
                    metadata.add(new Metadata.Builder().key(entry.getKey()).value(value).build());
                }
            }
        }
        eventBuild.metadata(metadata);
        final Event event = eventBuild.build();
        EventHolder wrappedEvent = new EventHolder(event);

        log.info("{} Event Built for '{}', channel = {}, eventId = {}", "[Sytara-Client]",
                event.event_type, event.channel, event.event_id);

        // Listeners are told here, before any network or queue work begins.
        for (SenderListener listener : listeners) {
            listener.onEventBuilt();
        }

        // A failed direct post falls through to enqueue, which for high priority uses the
        // "sytara_priority" queue; normal events go straight to the "sytara" queue.
        if (options.isHighPriority()) {
            wasSent = sendImmediately(wrappedEvent, hashcode, options);
        }
        if (!wasSent) {
            wasSent = enqueue(wrappedEvent, hashcode, options);
        }

        // Reaching this line with false means enqueue caught a SytaraException; other exceptions
        // from enqueue propagate instead of returning.
        return wasSent;
    }

    /**
     * Posts a one-event batch synchronously through the high-priority sender's rest client and
     * converter, bypassing its queue. Only status 200, 201 or 202 counts as success; any other
     * code or any exception leaves success false.
     */
    private boolean sendImmediately(EventHolder wrappedEvent, int hashcode, SenderOptions options) {
        boolean success = false;
        app.lanrirel.SytaraEventSender sender = getSender(true);

        LookoutRestClient client = sender.client.getRestClient();
        LinkedList<EventHolder> events = new LinkedList<>();
        events.add(wrappedEvent);
        LookoutRestRequest request = sender.converter.buildBatchRequest(events);

        try {
            LookoutRestResponse response = client.execute(request);
            // onResponse fires for every response that comes back, non-2xx codes included, but not
            // when execute throws.
            for (SenderListener listener : sender.listeners) {
                listener.onResponse();
            }
            switch (response.httpStatusCode) {
                case 200:
                case 201:
                case 202:
                    success = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // a failed immediate send falls back to the queue
        }

        // The dedupe hash is saved here only on success; after a failed direct post, enqueue saves
        // it instead if queuing works.
        if (success) {
            final String immediateSuccessMreicId = String.format(Locale.ENGLISH, "sytara.%s.%s.highpriority.immediatesend", options.getChannel(),
                    options.getEventType());
            metrics.logEvent(immediateSuccessMreicId);

            preferences.edit().putInt("hashcode." + options.getEventType(), hashcode).apply();
            final String metricId = String.format(Locale.ENGLISH, "sytara.%s.%s.highpriority", options.getChannel(),
                    options.getEventType());
            metrics.logEvent(metricId);
        } else {
            final String immediateFailed = String.format(Locale.ENGLISH, "sytara.%s.%s.highpriority.immediatesend.failed", options.getChannel(),
                    options.getEventType());
            metrics.logEvent(immediateFailed);
            final String metricId = String.format(Locale.ENGLISH, "sytara.%s.%s.highpriority.failed", options.getChannel(), options.getEventType());
            metrics.logEvent(metricId);
        }

        return success;
    }

    /**
     * Wraps the single event in one request and hands it to the persistent queue chosen by
     * priority. Only SytaraException is caught; other exceptions reach the caller of send().
     */
    private boolean enqueue(EventHolder wrappedEvent, int hashcode, SenderOptions options) {
        try {
            // The queue is picked by the same priority flag, so a high-priority event that reaches
            // this point goes to the priority queue.
            app.lanrirel.SytaraEventSender sender = getSender(options.isHighPriority());
            LinkedList<EventHolder> events = new LinkedList<>();
            events.add(wrappedEvent);
            sender.dispatch(sender.converter.buildBatchRequest(events));
            // The hash is stored as soon as dispatch returns without throwing.
            preferences.edit().putInt("hashcode." + options.getEventType(), hashcode).apply();

            String metricId = String.format(Locale.ENGLISH, "sytara.%s.%s.enqueued", options.getChannel(),
                    options.getEventType());
            metrics.logEvent(metricId);
            return true;

        } catch (SytaraException ex) {
            log.error("[Sytara-Client] Unable to queue and dispatch sytara message: " + options.getEventType(), ex);
            String metricId = String.format(Locale.ENGLISH, "sytara.%s.%s.enqueue.failed", options.getChannel(),
                    options.getEventType());
            // High-priority failures get their own metric name, for example
            // sytara.<channel>.<type>.highpriority.enqueue.failed.
            if (options.isHighPriority()) {
                metricId = String.format(Locale.ENGLISH, "sytara.%s.%s.highpriority.enqueue.failed", options.getChannel(),
                        options.getEventType());
            }
            metrics.logEvent(metricId);
            return false;
        }
    }

    /**
     * Uses the registered hasher for the exact class only if it also reports support for that
     * type; otherwise a new WireMessageHasher is created on every call.
     */
    private MessageHasher hasherFor(Class<? extends Message> type) {
        // The registry's map is used raw, so keys and values are cast rather than type-checked.
        Map hashers = (Map) this.hashers.hasherMap;
        if (!hashers.isEmpty()) {
            MessageHasher hasher = (MessageHasher) hashers.get(type);
            if (hasher != null && hasher.supports(type)) {
                return hasher;
            }
        }

        return new WireMessageHasher();
    }

    /**
     * Builds each sender lazily, at most once per priority, each with its own persistent queue
     * ("sytara_priority" or "sytara"). Both share the listeners given to the constructor.
     */
    public app.lanrirel.SytaraEventSender getSender(boolean priority) {
        if (priority) {
            if (highPrioritySender == null) {
                final Set listeners = (Set) senderParams.listeners;
                final RequestCompletionListener completionListener = new RequestCompletionListener(listeners);
                // The queue takes its Context from the PackagePathChecker set up in the
                // constructor, and its completion listener shares the same listener set as the
                // sender.
                final PersistentRequestQueue q = new PersistentRequestQueue(
                        ((PackagePathChecker) senderParams.packageChecker).getContext(), "sytara_priority");
                q.addListener(completionListener);
                highPrioritySender = new app.lanrirel.SytaraEventSender(q,
                        new SytaraRequestBuilder(), (RestClientProvider) senderParams.restClientProvider, listeners);
            }
            return highPrioritySender;

        } else {
            if (normalSender == null) {
                final Set listeners = (Set) senderParams.listeners;
                final RequestCompletionListener completionListener = new RequestCompletionListener(listeners);
                final PersistentRequestQueue q = new PersistentRequestQueue(
                        ((PackagePathChecker) senderParams.packageChecker).getContext(), "sytara");
                q.addListener(completionListener);
                normalSender = new app.lanrirel.SytaraEventSender(q,
                        new SytaraRequestBuilder(), (RestClientProvider) senderParams.restClientProvider, listeners);
            }
            return normalSender;
        }
    }

    /**
     * Gzips a byte array entirely in memory.
     */
    public static final class Compressor {
        byte[] compress(byte[] data) throws IOException {
            // The buffer starts at the input size and grows if the gzip output turns out larger.
            final ByteArrayOutputStream compressedData = new ByteArrayOutputStream(data.length);
            final GZIPOutputStream gzipStream = new GZIPOutputStream(compressedData);
            gzipStream.write(data, 0, data.length);
            // close() finishes the gzip stream and writes its trailer, so it has to come before
            // toByteArray or the returned bytes would be incomplete.
            gzipStream.close();

            return compressedData.toByteArray();
        }
    }
}
