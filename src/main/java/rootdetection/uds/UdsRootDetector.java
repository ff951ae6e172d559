/*
 * Runs Unix domain socket root checks on one dedicated thread: start queues a fresh
 * UdsDetectionTask, and stop queues the publisher's completeActiveAlerts behind any pending scan.
 * Each task looks up the Magisk SELinux context rule and reads the socket table only when that
 * rule exists and is enabled. It groups sockets whose SELinux context contains the marker under
 * the rule's assessment id and always hands the result map to the shared UdsDetectionPublisher.
 */
package rootdetection.uds;

import android.content.Context;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.NamedThreadFactory;
import app.di.components.ServiceLocator;
import app.hashes.RootDetectionMonitor;
import app.hashes.RootDetectionRule;
import app.hashes.RootDetector;

import com.peltara.briletro.messages.security.UnixDomainSocket;
import com.peltara.rootdetectioncore.internal.udsdetection.UnixSocketReader;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Detects Unix domain sockets whose SELinux context contains the Magisk marker.
 */
public final class UdsRootDetector implements RootDetectionMonitor {
    public static final Logger LOGGER = LoggerFactory.getLogger(UdsRootDetector.class.getName());
    public static final String CLASS_NAME = UdsRootDetector.class.getName();
    public static final char[] MAGISK_MARKER = new char[]{'m', 'a', 'g', 'i', 's', 'k'};

    /**
     * Single-thread executor, so scans and the stop action run one at a time in submission order.
     */
    public final ExecutorService executor;

    public final RootDetector detectionListener;

    public final AnalyticsTracker analytics;

    /**
     * One publisher shared by every task this detector queues.
     */
    public final UdsDetectionPublisher pageCache;

    public UdsRootDetector(Context context,
                           RootDetector detector) {
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(CLASS_NAME));
        this.pageCache = new UdsDetectionPublisher(context);
        this.analytics = ((AnalyticsComponent) ServiceLocator.get(AnalyticsComponent.class))
            .getLogger();
        this.detectionListener = detector;
    }

    @Override
    public void start() {
        analytics.logEvent("udp.root.detection.investigate");
        UdsDetectionTask task = new UdsDetectionTask(pageCache, detectionListener);
        executor.submit(task);
    }

    @Override
    public void stop() {
        executor.submit(pageCache::completeActiveAlerts);
    }


    public static final class UdsDetectionTask implements Runnable {

        public final UdsDetectionPublisher publisher;
        public final RootDetector detector;
        public final UnixSocketReader reader;
        /**
         * New for each task, so matches never carry over between runs; it stays empty when the
         * rule is missing or disabled.
         */
        public final HashMap<Long, List<UnixDomainSocket>> detections;

        public UdsDetectionTask(UdsDetectionPublisher publisher,
                                RootDetector detector) {
            this.reader = new UnixSocketReader();
            this.detections = new HashMap<>();
            this.publisher = publisher;
            this.detector = detector;
        }

        @Override
        public void run() {
            //Search for magisk unix domain sockets
            RootDetectionRule udsRule = detector.findRule(
                RootDetectionRule.DetectionType.UNIX_DOMAIN_SOCKET_SELINUX_CONTEXT_MAGISK
            );
            if (udsRule != null && udsRule.isEnabled()) {
                //read all unix domain sockets
                List<UnixDomainSocket> sockets;
                // The lock on UnixSocketReader.class serializes reads across all tasks, since each
                // task owns a separate reader instance.
                synchronized (reader) {
                    synchronized (UnixSocketReader.class) {
                        sockets = reader.readSockets(new String(UnixSocketReader.PROC_NET_UNIX_PATH));
                    }
                }

                // Matching is a case-sensitive substring test on the context string; a socket with
                // no context is skipped.
                String magiskMarker = new String(MAGISK_MARKER);
                //detection for every sockets whose SELinux context indicates suspect domain
                for (UnixDomainSocket socket : sockets) {
                    if (socket.selinux_context != null
                        && socket.selinux_context.contains(magiskMarker)) {

                        // The list is created at the first match and stored back under the same
                        // id, so later matches append to it.
                        List<UnixDomainSocket> socketList =
                            detections.get(udsRule.getAssessmentId());
                        if (socketList == null) {
                            socketList = new ArrayList<>();
                        }
                        socketList.add(socket);
                        detections.put(udsRule.getAssessmentId(), socketList);
                    }
                }
            }
            // Runs even when nothing was read, so the publisher gets an empty map and sends its
            // empty callback.
            publisher.publishDetections(detections);
        }
    }
}
