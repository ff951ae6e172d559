/*
 * Starting the monitor logs an investigation event and submits a new ScanTask to a two-thread
 * pool, so start returns at once. The task compares SHA-256 hashes of collected header key/value
 * pairs with registered pair hashes. Only if none matches does it walk the provider's paths with a
 * FirmwareCrawler, whose ScanVisitor appends matching path hashes to the same list. The outcome
 * becomes a LOCAL_SCAN status, which is logged as a publish event and handed to a listener from
 * the shared DetectionState.
 */
package app.selrenia;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.NamedThreadFactory;
import app.di.components.ServiceLocator;
import firmware.FirmwareCrawler;
import app.hashes.HashRegistry;
import app.hashes.RootDetectionMonitor;
import hashing.HashUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.mounts.FileTreeWalker;
import app.ralvalio.RootDetectionStatus;
import app.ralvalio.RootDetectionStatusValue;
import app.telemetry4.ScanPathProvider;
import com.telteno.upstream.TaggedHolder;
import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Service for enacting root detection via a background task, local scan and publication of findings. */
public final class RootDetectionService implements RootDetectionMonitor
{
    public static final Logger LOG = LoggerFactory.getLogger(RootDetectionService.class.getName());
    /**
     * Up to two ScanTasks run at once; further submissions wait in the pool's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("b"));
    /**
     * Shared by every ScanTask that start submits; its monitor keeps concurrent tasks from
     * publishing at the same time.
     */
    public final DetectionState state = new DetectionState();
    public final AnalyticsTracker bus = ServiceLocator.get(AnalyticsComponent.class).getLogger();

    /** Records the investigation event and runs the scan on the executor. */
    @Override
    public void start()
    {
        bus.logEvent("quick.root.detection.investigate");

        ScanTask task = new ScanTask(state);
        // The Future from submit is not kept, so an exception thrown by run stays in it and does
        // not reach the caller.
        executor.submit(task);  // Non-blocking.
    }

    @Override
    public void stop()
    {
    }

    /**
     * Runnable task that matches hashed key/value pairs and hashed file paths against known hashes, then publishes
     * the result.
     */
    public static final class ScanTask implements Runnable {
        public final DetectionState state;
        public final HashRegistry cache;
        public final TaggedHolder fingerprints;
        public final ScanPathProvider crawler;

        public ScanTask(DetectionState state)
        {
            this.state = state;
            this.cache = new HashRegistry();
            this.fingerprints = new TaggedHolder(8);
            this.crawler = new ScanPathProvider();
        }

        /** Run a scan against the provided signatures. */
        @Override
        public void run()
        {
            // Holds matches from both phases; ScanVisitor gets this same list, so its additions
            // are seen by the checks below and published as results.
            ArrayList<String> found = new ArrayList<>();
            Map<String, String> values = fingerprints.collectHeaders();
            for (Map.Entry<String, String> field : values.entrySet()) {
                String k = HashUtils.hash(field.getKey(), HashUtils.HashAlgorithm.SHA256);
                String v = HashUtils.hash(field.getValue(), HashUtils.HashAlgorithm.SHA256);
                // With key hash K and value hash V, the lookup string is "K:V", so a match needs
                // both the key and the value of one entry to fit a registered pair.
                String h = k + ":" + v;
                if (HashRegistry.pairHashes.get(h) != null) {
                    found.add(h);
                    // The loop stops at the first known pair, so this phase adds at most one
                    // entry.
                    break;
                }
            }

            // The path crawl runs only when no header pair matched.
            if (found.isEmpty()) {
                FileTreeWalker crawler = new FirmwareCrawler(new ScanVisitor(this, found));

                // this.crawler refers to the ScanPathProvider field, because the local
                // FirmwareCrawler variable above shadows that name.
                for (String path : this.crawler.getPaths()) {
                    File dir = new File(path);
                    try {
                        LOG.getClass();
                        crawler.walk(dir);
                    } catch (IOException e) {
                        // A failed walk is logged and the loop moves on, keeping any hashes the
                        // walk added before it failed.
                        LOG.error("[root-detection] Unexpected IOException while crawling", e);
                    }
                    // Once any path hash matches, the remaining paths are skipped; a scan with no
                    // match walks every path.
                    if (!found.isEmpty()) {
                        break;
                    }
                }
            }

            // Build and publish the status while holding the state's lock.
            synchronized (state) {
                RootDetectionStatusValue.RootDetectionStatusBuilder builder = RootDetectionStatus.newBuilder();
                RootDetectionStatus.RootCategory category = RootDetectionStatus.RootCategory.LOCAL_SCAN;
                if (category == null) {
                    throw new NullPointerException("Null category");
                }
                builder.category = category;
                // An empty list here means that neither phase found a match.
                builder.results = found;
                // secure and aggregateSecure are true only when neither a pair nor a path matched;
                // each is followed by its own initFlags bit.
                builder.secure = found.isEmpty();
                builder.initFlags |= 4;
                builder.aggregateSecure = found.isEmpty();
                builder.initFlags |= 8;
                // The classification is JAILBREAK whether or not anything matched; the secure
                // flags carry the outcome.
                List<AnomalousFirmwareClassification> classifications =
                        Collections.singletonList(AnomalousFirmwareClassification.JAILBREAK);
                if (classifications == null) {
                    throw new NullPointerException("Null firmwareClassification");
                }
                builder.firmwareClassification = classifications;
                RootDetectionStatusValue status = builder.build();

                DetectionState.LOG.getClass();

                // The publish event is logged before the listener receives the status, both inside
                // the lock.
                state.eventBus.logEvent("quick.root.detection.publish");
                state.store.createListener().onStatus(status);
            }
        }
    }
}
