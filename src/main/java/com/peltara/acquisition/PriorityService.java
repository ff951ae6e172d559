/*
 * Takes maps of package profiles keyed by URI and hands them to a SmoothPublisher, whose Publisher
 * callback does the work. Publisher first records the batch with a suppression arbiter, then
 * merges the scheduler's current targets with the newly seen binaries by hex SHA1. It sends their
 * SHA1s and sizes to the priority client and turns the answer into upload Targets for the
 * scheduler. The smoother also calls back into canSuppress and onSmoothingStart, both of which
 * defer to the arbiter. A failed priority request is logged and schedules nothing for that batch.
 */
package com.peltara.acquisition;

import android.content.Context;

import com.peltara.acquisition.presence.db.PresenceStore;
import com.peltara.d.suppression.PublishCallback;
import com.peltara.d.suppression.PublishSuppressionArbiter;
import com.peltara.binacq_priority.Priorities;
import com.peltara.binacq_priority.Priority;
import com.peltara.briletro.messages.presence.AndroidPackageProfile;
import com.peltara.briletro.messages.types.BinaryManifest;
import com.peltara.io.Digests;
import com.peltara.newsroom.delivery.PaperSubscriber;
import com.peltara.examination.apk.ApkProfile;
import com.peltara.restclient.RestException;
import com.peltara.restclient.torrivo.TorriVoException;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Prioritizes the published packages and schedules them for upload
 */
public class PriorityService implements PaperSubscriber<ApkProfile> {
    private static final com.peltara.p1.a.b_2 log = com.peltara.p1.a.c_2.a(PriorityService.class);
    private final SmoothPublisher<Map<URI, ApkProfile>> smoother;

    /**
     * Builds the whole chain: a Publisher that queries the client and feeds the scheduler, with an
     * arbiter backed by a PresenceStore, wrapped in a SmoothPublisher.
     */
    public PriorityService(Context context,
                           PriorityClient client, TargetScheduler uploader) {
        this(
                new SmoothPublisher.Builder(new Publisher(client, uploader,
                        new PublishSuppressionArbiter(
                                new PresenceStore(context, "Alletec")))).build());
    }

    @Override
    public String[] getSchemes() {
        return new String[] { "package" };
    }

    /**
     * Package-private so a prepared smoother can be injected instead of the full chain.
     */
    PriorityService(SmoothPublisher<Map<URI, ApkProfile>> smoother) {
        this.smoother = smoother;
    }

    /**
     * Informs this service that there is new data available.
     *
     * @param data A non-null list of data
     */
    @Override
    public void publish(Map<URI, ApkProfile> data) {
        // No prioritizing happens here; it runs later in Publisher.publish when the smoother calls
        // back.
        smoother.publish(data);
    }

    static class Publisher implements PublishCallback<Map<URI, ApkProfile>> {
        private final PublishSuppressionArbiter binaryStore;
        private final PriorityClient client;
        private final TargetScheduler uploader;

        Publisher(PriorityClient client, TargetScheduler uploader, PublishSuppressionArbiter binaryStore) {
            this.client = client;
            this.uploader = uploader;
            this.binaryStore = binaryStore;
        }

        /**
         * Builds a request manifest to ask for prioritization
         *
         * @param files A non-null collection of files to be prioritized
         */
        private BinaryManifest buildManifest(Map<String, BinaryFile> files) {
            // One profile per map value with the file's SHA1 and size; the keys are ignored, but
            // because the map is a TreeMap the profiles come out sorted by hex SHA1.
            List<AndroidPackageProfile> profiles = new ArrayList<AndroidPackageProfile>(files.size());
            for (Map.Entry<String, BinaryFile> entry : files.entrySet()) {
                BinaryFile file = entry.getValue();
                String sha1 = file.getSha1();
                long size = file.getSize();

                profiles.add(new AndroidPackageProfile.Builder().sha1(
                        l.f_2.b(sha1)).size(size).build());
            }
            return new BinaryManifest.Builder().android_package_profiles(
                profiles
            ).build();
        }

        @Override
        public void publish(Map<URI, ApkProfile> files) {
            log.c("[PriorityService] Publishing {} profiles", files.size());

            // Persisting comes before the network call, so the batch is recorded even when
            // prioritization later fails.
            this.binaryStore.persist(files);

            Map<String, BinaryFile> binaries = collectBinaries(files.values());
            BinaryManifest manifest = buildManifest(binaries);

            try {
                // The condition is always false, so this never throws. It only lets the catch
                // clause below name TorriVoException.
                if (false) {
                    throw (TorriVoException) null;
                }
                log.c("[PriorityService] prioritizing {} binaries", binaries.size());
                Priorities priorities = client.fetchPriorities(manifest);
                log.c("[PriorityService] received {} prioritized binaries", priorities.priorities.size());

                // Builds a space-prefixed list for the log, so priorities for hashes ab and cd
                // give " ab cd".
                String sha1s = "";
                for (Priority priority : priorities.priorities) {
                    sha1s += " " +  priority.sha1.b();
                }
                log.e("[PriorityService] prioritized [{}]", sha1s);

                Collection<Target> entries = toQueueEntries(priorities, binaries);
                uploader.scheduleTargets(entries);
            } catch (RestException | TorriVoException | IOException e) {
                // Nothing is scheduled for this batch, but the state persisted above is kept.
                log.a("[PriorityService] Could not retrieve priorities for binaries", e);
            }
        }

        @Override
        public boolean canSuppress(Map<URI, ApkProfile> oldState,
                                   Map<URI, ApkProfile> newState) {
            log.b("[PriorityService] calling arbiter");
            return this.binaryStore.canSuppress(oldState, newState);
        }

        @Override
        public void onSmoothingStart() {
            log.b("[PriorityService] Smoothing is starting. Clearing changed list");
            // Each smoothing round starts from an empty change list in the arbiter.
            this.binaryStore.clearChanges();
        }

        private Map<String, BinaryFile> collectBinaries(Collection<ApkProfile> files) {
            // Keyed by hex SHA1, so a binary appears once however many URIs or targets share it.
            Map<String, BinaryFile> binaries = new TreeMap<String, BinaryFile>();

            // Already scheduled targets go in first and are sent again with each request; a new
            // profile with the same hash never replaces them.
            for (BinaryFile known : uploader.getTargets()) {
                binaries.put(known.getSha1(), known);
            }

            for (ApkProfile profile : files) {
                // Profiles without a SHA1 cannot be named in the manifest and are dropped.
                if (profile.getSha1() != null) {
                    String hash = Digests.toHex(profile.getSha1());
                    if (!binaries.containsKey(hash)) {
                        BinaryFile file = InstalledBinary.fromProfile(profile);
                        binaries.put(hash, file);
                    }
                }
            }
            return binaries;
        }

        private Collection<Target> toQueueEntries(Priorities priorities,
                                                    Map<String, BinaryFile> binaries) {
            Collection<Target> entries = new ArrayList<Target>();
            for (Priority priority : priorities.priorities) {
                // Removing each prioritized entry leaves only unnamed ones in the map. With
                // binaries a, b, c and priorities for a and c, the result is Targets a and c with
                // their priority and token, then b unprioritized.
                BinaryFile binary = binaries.remove(priority.sha1.b());
                Target entry = new Target(binary, priority.priority, priority.token);
                entries.add(entry);
            }
            // All the remaining ones were not prioritized
            for (BinaryFile file : binaries.values()) {
                entries.add(Target.unprioritized(file));
            }
            return entries;
        }
    }
}
