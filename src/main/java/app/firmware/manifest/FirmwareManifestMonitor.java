/*
 * Turns batches of configuration entries, file records and libraries reported by a telemetry
 * scanner into detection maps. Each batch becomes a task that hashes the items' fields with
 * SHA-256 and looks the hashes up in the static tables of HashRegistry. Matching items are grouped
 * under the Long id found there, and the whole map is handed to ManifestPublisher. All tasks and
 * the stop step run on one single-thread executor, so they never overlap and run in the order they
 * are submitted. start registers the listener once, guarded by started, and stop queues its step
 * behind any pending tasks.
 */
package app.firmware.manifest;

import android.content.Context;

import androidx.activity.l_2;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.config7.ConfigurationEntry;
import app.device2.NamedThreadFactory;
import app.di.components.ServiceLocator;
import app.dispatch3.WorkerRunnable;
import app.hashes.HashRegistry;
import app.hashes.RootDetectionMonitor;
import app.hashing.HashUtils;
import app.libraries.LibraryEntry;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.packagecheck.ScreenComponent;
import app.packagecheck.TelemetryController;
import app.packagecheck.TelemetryReceiver;

import com.peltara.briletro.messages.security.ConfigurationProperty;
import com.peltara.briletro.messages.security.File;
import com.peltara.briletro.messages.security.Library;
import com.peltara.shaded.slf4j.Logger;

import firmware.FileRecord;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.ByteString;

public final class FirmwareManifestMonitor implements RootDetectionMonitor {
    public final AnalyticsTracker eventTracker;
    public final Logger logger;
    public final ExecutorService executor;
    /**
     * Set once the listener is registered; stop never clears it, so a start after a stop keeps
     * using the first listener rather than adding another.
     */
    public boolean started;
    public final ManifestPublisher publisher;
    public final TelemetryController scanner;

    public FirmwareManifestMonitor(Context context) {
        // One worker thread, so the three task kinds, which share the publisher, are run strictly
        // one after another.
        ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory("a"));

        ManifestPublisher manifestPublisher = new ManifestPublisher(context);

        // The scanner whose listener callbacks feed the tasks; the analytics tracker below records
        // when each batch arrives.
        TelemetryController libraryScanner = ServiceLocator.get(ScreenComponent.class).getController();

        AnalyticsTracker analyticsTracker = ServiceLocator.get(AnalyticsComponent.class).getLogger();

        this.logger = LoggerFactory.getLogger(FirmwareManifestMonitor.class.getName());

        this.started = false;

        this.executor = executorService;
        this.publisher = manifestPublisher;
        this.scanner = libraryScanner;
        this.eventTracker = analyticsTracker;
    }

    /**
     * Matches for one id: keys keeps the matched hash strings and values the copied items; being
     * HashSets, a repeated key or an equal item is stored once.
     */
    public static final class ManifestGroup<T> {
        public final HashSet<String> keys = new HashSet<>();
        public final HashSet<T> values = new HashSet<>();
    }

    public static final class LibraryManifestTask implements Runnable {
        /**
         * A new map per task, filled only by run, so each batch is published on its own and never
         * merged with an earlier one.
         */
        public final HashMap<Long, ManifestGroup<Library>> groups;
        public final ManifestPublisher publisher;
        public final Collection<LibraryEntry> libraries;
        public final HashRegistry hashLookup;

        public LibraryManifestTask(ManifestPublisher manifestPublisher, Collection<LibraryEntry> collection) {
            HashRegistry hashLookup = new HashRegistry();
            HashMap<Long, ManifestGroup<Library>> hashMap = new HashMap<>();

            this.publisher = manifestPublisher;
            this.libraries = collection;
            this.hashLookup = hashLookup;
            this.groups = hashMap;
        }

        @Override
        public void run() {
            // Each library is keyed by the SHA-256 of its file path and looked up in the tertiary
            // table only; no entry gives a null id and the library is skipped.
            for (LibraryEntry next : this.libraries) {
                String path = next.library.file_attributes.path;
                String hash = HashUtils.hash(path, HashUtils.HashAlgorithm.SHA256);
                HashMap tertiaryHashes = HashRegistry.tertiaryHashes;
                Long l;
                if (tertiaryHashes.containsKey(hash)) {
                    l = (Long) tertiaryHashes.get(hash);
                } else {
                    l = null;
                }
                Library copyOf = LibraryEntry.copyOf(next);
                if (l == null) {
                    continue;
                }
                // Fetch or create the group for this id, so two libraries whose paths both map to
                // id 7 end up in one group with two keys and two items.
                HashMap<Long, ManifestGroup<Library>> hashMap = this.groups;
                Object group = hashMap.get(l);
                ManifestGroup manifestGroup = (ManifestGroup) group;
                if (group == null) {
                    ManifestGroup manifestGroup2 = new ManifestGroup<>();
                    hashMap.put(l, manifestGroup2);
                    manifestGroup = manifestGroup2;
                }
                manifestGroup.keys.add(hash);
                manifestGroup.values.add(copyOf);
            }
            HashMap<Long, ManifestGroup<Library>> hashMap2 = this.groups;
            // The map is handed over even when nothing matched; an empty map takes the publisher's
            // no-detection branch.
            this.publisher.publishLibraryManifest(hashMap2);
        }
    }

    public static final class FileManifestTask implements Runnable {
        public final HashMap<Long, ManifestGroup<File>> groups;
        public final ManifestPublisher publisher;
        public final Collection<FileRecord> files;
        public final HashRegistry hashLookup;

        public FileManifestTask(ManifestPublisher publisher, Collection<FileRecord> files) {
            HashRegistry hashLookup = new HashRegistry();
            HashMap<Long, ManifestGroup<File>> groups = new HashMap<>();

            this.publisher = publisher;
            this.files = files;
            this.hashLookup = hashLookup;
            this.groups = groups;
        }

        /**
         * Shared by the three lookups in run: a null id means the table had no entry and the file
         * is not recorded; otherwise the key and file join that id's group, created on first use.
         */
        public final void addToGroup(Long l, String str, File file) {
            if (l == null) {
                return;
            }
            HashMap<Long, ManifestGroup<File>> hashMap = this.groups;
            Object group = hashMap.get(l);
            ManifestGroup manifestGroup = (ManifestGroup) group;
            if (group == null) {
                ManifestGroup manifestGroup2 = new ManifestGroup<>();
                hashMap.put(l, manifestGroup2);
                manifestGroup = manifestGroup2;
            }
            manifestGroup.keys.add(str);
            manifestGroup.values.add(file);
        }

        @Override
        public void run() {
            for (FileRecord next : this.files) {
                String path = next.file.path;
                String hash = HashUtils.hash(path, HashUtils.HashAlgorithm.SHA256);
                // The second hash covers the file's digest in a derived string form; with no
                // digest an empty string is hashed instead, so the pair key still forms and the
                // path-only lookups are unaffected.
                byte[] digest = next.getDigest();
                String hash2 = HashUtils.hash(digest == null ? "" : l_2.h(ByteString.of(digest).toString(), 1, 5), HashUtils.HashAlgorithm.SHA256);
                // Key made of the path hash and the digest hash.
                String pairKey = hash + ":" + hash2;
                File copyFile = FileRecord.copyFile(next);

                // One file is checked against three tables, the path hash in the primary and
                // secondary ones and the pair key in the pair table, so it may join up to three
                // groups; if two lookups give the same id, that group's key set keeps one copy of
                // the path hash.
                addToGroup((Long) HashRegistry.primaryHashes.get(hash), hash, copyFile);

                addToGroup((Long) HashRegistry.secondaryHashes.get(hash), hash, copyFile);

                addToGroup((Long) HashRegistry.pairHashes.get(pairKey), pairKey, copyFile);
            }
            HashMap<Long, ManifestGroup<File>> hashMap = this.groups;
            this.publisher.publishFilesystemManifest(hashMap);
        }
    }

    public static final class ConfigManifestTask implements Runnable {
        public final HashMap<Long, ManifestGroup<ConfigurationProperty>> groups;
        public final ManifestPublisher publisher;
        public final Collection<ConfigurationEntry> configs;
        public final HashRegistry hashLookup;

        public ConfigManifestTask(ManifestPublisher manifestPublisher, Collection<ConfigurationEntry> collection) {
            HashRegistry hashLookup = new HashRegistry();
            HashMap<Long, ManifestGroup<ConfigurationProperty>> hashMap = new HashMap<>();

            this.publisher = manifestPublisher;
            this.configs = collection;
            this.hashLookup = hashLookup;
            this.groups = hashMap;
        }

        @Override
        public void run() {
            // A property matches only on its name-and-value pair, so the same name with a
            // different value gives a different key.
            for (ConfigurationEntry next : this.configs) {
                String str = next.property.name;
                String hash = HashUtils.hash(str, HashUtils.HashAlgorithm.SHA256);
                String hash2 = HashUtils.hash(next.property.value, HashUtils.HashAlgorithm.SHA256);
                // Key made of the property name hash and the value hash.
                String pairKey = hash + ":" + hash2;
                HashMap pairEntries = HashRegistry.pairEntries;

                Long l;
                if (pairEntries.containsKey(pairKey)) {
                    l = (Long) pairEntries.get(pairKey);
                } else {
                    l = null;
                }
                // The published copy carries only the name and value, each set only when not null.
                ConfigurationProperty.Builder builder = new ConfigurationProperty.Builder();
                String str2 = next.property.name;
                if (str2 != null) {
                    builder.name(str2);
                }
                String str3 = next.property.value;
                if (str3 != null) {
                    builder.value(str3);
                }
                ConfigurationProperty build = builder.build();
                if (l == null) {
                    continue;
                }
                // Fetch or create the group for this id, as in the other two tasks.
                HashMap<Long, ManifestGroup<ConfigurationProperty>> hashMap = this.groups;
                ManifestGroup manifestGroup = hashMap.get(l);
                if (manifestGroup == null) {
                    manifestGroup = new ManifestGroup<>();
                    hashMap.put(l, manifestGroup);
                }
                manifestGroup.keys.add(pairKey);
                manifestGroup.values.add(build);
            }
            HashMap<Long, ManifestGroup<ConfigurationProperty>> hashMap2 = this.groups;
            this.publisher.publishConfigManifest(hashMap2);
        }
    }

    @Override
    public void start() {
        // The listener is added only on the first call; scanner.start runs on every call.
        if (!this.started) {
            this.scanner.addListener(new TelemetryReceiver() {

                // onStart, onFlush and onStop do nothing: only the three batch callbacks lead to
                // work.
                @Override
                public void onStart() {
                }

                @Override
                public void reportMetrics(Collection<ConfigurationEntry> collection) {
                    // Each batch callback logs an event, then queues a task holding the collection
                    // as given; the task reads it later on the worker thread.
                    eventTracker.logEvent("manifest.root.detection.config-manifest.investigate");
                    executor.submit(new ConfigManifestTask(publisher, collection));
                }

                @Override
                public void reportLogs(Collection<FileRecord> collection) {
                    eventTracker.logEvent("manifest.root.detection.file-system.investigate");
                    executor.submit(new FileManifestTask(publisher, collection));
                }

                @Override
                public void reportEvents(Collection<LibraryEntry> collection) {
                    eventTracker.logEvent("manifest.root.detection.library-manifest.investigate");
                    executor.submit(new LibraryManifestTask(publisher, collection));
                }

                @Override
                public void onFlush() {
                }

                @Override
                public void onStop() {
                }
            });
            this.started = true;
        }
        this.scanner.start();
    }

    @Override
    public void stop() {
        // The publisher's closing step goes on the same executor, so it runs after every task
        // already queued; the scanner is stopped without waiting for it, and started stays true.
        ExecutorService executorService = this.executor;
        ManifestPublisher manifestPublisher = this.publisher;

        Objects.requireNonNull(manifestPublisher);
        executorService.submit(new WorkerRunnable(manifestPublisher, 13));
        this.scanner.stop();
    }
}
