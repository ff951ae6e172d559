/*
 * Turns maps of package profiles into a server-ranked list of binaries held in a PriorityStore.
 * Each received map goes to a SmoothingPublisher, which later hands it to PriorityCallback.publish
 * on its own threads. publish saves the map to a ProfileCache and merges the store's current
 * binaries with the profiles' binaries by SHA-1. It then asks the PriorityService for priorities
 * and writes the ranked result back into the store. The store's lock is held only while copying
 * its entries, so the remote call runs without it.
 */
package acquisition.priority;

import android.content.Context;

import acquisition.smoothing.ProfileCache;
import acquisition.smoothing.SmoothedSubscriber;
import acquisition.storage.PersistentStore;
import app.archive.HexCodec;
import app.device2.NamedThreadFactory;
import com.peltara.shaded.slf4j.LoggerFactory;
import delivery.Listener;
import app.verification.ApkProfile;
import app.verification.InstallationDetails;
import com.peltara.acquisition.AcquirableBinary;
import com.peltara.acquisition.InstalledBinary;
import com.peltara.binacq_priority.Priorities;
import com.peltara.binacq_priority.Priority;
import com.peltara.briletro.messages.presence.AndroidPackageProfile;
import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import okio.ByteString;

public final class BinaryPriorityPublisher implements Listener<Map<URI, ApkProfile>> {

    public static final Logger logger = LoggerFactory.getLogger(BinaryPriorityPublisher.class.getName());
    public final SmoothingPublisher<Map<URI, ApkProfile>> publisher;

    public BinaryPriorityPublisher(Context context, PriorityService priorityService, PriorityStore priorityStore) {
        BinaryPriorityPublisher.PriorityCallback callback = new BinaryPriorityPublisher.PriorityCallback(priorityService, priorityStore, new ProfileCache(new PersistentStore(context, "Alletec")));
        long minSmoothing = SmoothingPublisher.MIN_SMOOTHING_MS;
        long maxSmoothing = SmoothingPublisher.MAX_SMOOTHING_MS;
        // Argument order is initialDelay, smoothingTime, publishDelay, so the first two get
        // MIN_SMOOTHING_MS (3 minutes) and publishDelay gets MAX_SMOOTHING_MS (30 minutes).
        this.publisher = new SmoothingPublisher(callback, Executors.newSingleThreadExecutor(new NamedThreadFactory("SmoothPublisherThread")), Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("ScheduledSmoothPublisherThread")), minSmoothing, minSmoothing, maxSmoothing);
    }

    public BinaryPriorityPublisher() {
        throw null;
    }

    @Override
    public final void receive(Map<URI, ApkProfile> value) {
        this.publisher.update(value);
    }

    @Override
    public final String[] getSchemes() {
        // Declares "package" as the only scheme this listener reports.
        return new String[]{"package"};
    }

    public static final class PriorityCallback implements SmoothedSubscriber<Map<URI, ApkProfile>> {
        public final PriorityApi api;
        public final PriorityStore store;
        public final ProfileCache cache;

        public PriorityCallback(PriorityService api, PriorityStore store, ProfileCache persistentStore) {
            this.api = api;
            this.store = store;
            this.cache = persistentStore;
        }

        @Override
        public final void publish(Map<URI, ApkProfile> changed) {
            changed.size();
            // The map is saved to the cache before any merging, so it is kept even when the
            // priority request below fails.
            this.cache.store(changed);
            Collection<ApkProfile> profiles = changed.values();
            TreeMap<String, AcquirableBinary> all = new TreeMap<>();
            PriorityStore priorities = this.store;
            ArrayList<AcquirableBinary> stored = new ArrayList<>();
            // Copies the entries under the store's lock so that the loops and the network call
            // below do not hold it.
            synchronized (priorities.lock) {
                for (PriorityEntry entry : priorities.entries.values()) {
                    stored.add(entry.binary);
                }
            }
            Iterator iterator = stored.iterator();

            AcquirableBinary profileBinary;
            while(iterator.hasNext()) {
                profileBinary = (AcquirableBinary) iterator.next();
                // Stored binaries go in first, so for a SHA-1 that is also in the profiles the
                // stored binary is kept and the profile is skipped at the containsKey check.
                all.put(profileBinary.sha1, profileBinary);
            }

            iterator = profiles.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    ApkProfile profile = (ApkProfile) iterator.next();
                    // Profiles without a SHA-1 cannot be keyed and are left out of the manifest.
                    if (profile.getSha1() != null) {
                        String sha = HexCodec.encodeToString(profile.getSha1());
                        if (!all.containsKey(sha)) {
                            InstallationDetails details = profile.installationDetails;
                            // When the profile has no installation details, the binary is built
                            // with a null source directory.
                            profileBinary = new InstalledBinary(HexCodec.encodeToString(profile.sha1), details == null ? null : details.sourceDir, profile.size);
                            all.put(sha, profileBinary);
                        }
                    }
                }

                BinaryManifest.Builder build = new BinaryManifest.Builder();
                // The TreeMap iterates in SHA-1 string order, so the manifest lists each distinct
                // SHA-1 once, sorted.
                ArrayList packages2 = new ArrayList(all.size());
                Iterator entryIterator = all.entrySet().iterator();

                while(entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    profileBinary = (AcquirableBinary) entry.getValue();
                    packages2.add((new AndroidPackageProfile.Builder()).sha1(ByteString.a_2.b(profileBinary.sha1)).size(profileBinary.size).build());
                }

                BinaryManifest manifest = build.android_package_profiles(packages2).build();

                try {
                    all.size();
                    // On LookoutRestException, RateLimitException or IOException, only a warning
                    // is logged and the store keeps its previous entries.
                    Priorities response = this.api.fetchPriorities(manifest);
                    response.priorities.size();
                    String message = "";
                    StringBuilder ret = new StringBuilder(message);

                    // Builds the log text by appending each returned SHA-1 with a leading space,
                    // for example " ab12 cd34".
                    for(Iterator priorityIterator = response.priorities.iterator(); priorityIterator.hasNext(); ret.append(" " + ((Priority) priorityIterator.next()).sha1.f())) {
                        ;
                    }

                    message = ret.toString();
                    BinaryPriorityPublisher.logger.info("[PriorityService] prioritized [{}]", message);
                    // buildEntries removes the prioritized SHA-1s from all, so the map should not
                    // be reused after this call.
                    ArrayList<PriorityEntry> prioritized = buildEntries(response, all);
                    priorities.applyPriorities(prioritized);
                } catch (LookoutRestException | RateLimitException | IOException e) {
                    BinaryPriorityPublisher.logger.warn("[PriorityService] Could not retrieve priorities for binaries", e);
                }

                return;
            }
        }


        @Override
        public final boolean sameValues(Map<URI, ApkProfile> left, Map<URI, ApkProfile> right) {
            // SmoothingPublisher uses this result to decide whether a new map forces an early
            // publish of the pending one.
            return this.cache.isEqual(left, right);
        }

        @Override
        public final void clear() {
            // Empties only the cache's entries; the PriorityStore is not touched.
            this.cache.entries.clear();
        }

        // Prioritized binaries come first, the rest follow without a priority.
        public static ArrayList<PriorityEntry> buildEntries(Priorities response, TreeMap<String, AcquirableBinary> binaries) {
            ArrayList<PriorityEntry> entries = new ArrayList<>();
            Iterator iterator = response.priorities.iterator();

            Priority p;
            while(iterator.hasNext()) {
                p = (Priority)iterator.next();
                // Removing the SHA-1 leaves only unprioritized binaries for the second loop. For
                // example, with all holding a, b and c and a response of [c:5, a:1], the result is
                // c(5), a(1), b(null). A SHA-1 missing from the map gives a null binary.
                AcquirableBinary binary = (AcquirableBinary)binaries.remove(p.sha1.f());
                entries.add(new PriorityEntry(binary, p.priority, p.token));
            }

            iterator = binaries.values().iterator();

            while(iterator.hasNext()) {
                AcquirableBinary binary = (AcquirableBinary)iterator.next();
                // Entries with a null priority are later removed from the store by
                // applyPriorities.
                entries.add(new PriorityEntry(binary, null, null));
            }

            return entries;
        }
    }
}
