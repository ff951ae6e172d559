/*
 * Runs a background scan of Unix domain sockets and reports those whose SELinux context matches
 * the Magisk rule. start counts an analytics event and queues a SocketScanTask on the executor.
 * With the public constructor, that executor is single-threaded, so scans and stops run one at a
 * time in the order they were submitted. Each task looks up the Magisk SELinux-context rule in the
 * SecurityRuleRegistry. If the rule exists and is enabled, the task groups matching sockets from
 * its SocketSource by the rule's assessment id, then passes the map to SocketScanner.publish.
 */
package com.peltara.rootdetectioncore.internal.udsdetection;

import android.content.Context;

import com.peltara.analytics.AnalyticsProvider;
import com.peltara.analytics.StatsCollector;
import com.peltara.briletro.messages.security.UnixDomainSocket;
import com.peltara.components.ComponentRegistry;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.network.NamedThreadFactory;
import com.peltara.rootdetection2.RootDetectionRule;
import com.peltara.rootdetection2.RootDetector;
import com.peltara.rootdetection2.SecurityRuleRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scanner for Unix Domain Sockets
 */
public class UnixSocketRootDetector implements RootDetector {
    static {
        LoggerFactory.getLogger(UnixSocketRootDetector.class);
    }

    private static final String TAG = UnixSocketRootDetector.class.getName();
    private final Context context;
    private final SocketScanner scanner;
    private final ExecutorService executor;
    private final SecurityRuleRegistry listener;
    private final StatsCollector analytics;
    /**
     * Turned into a String on each run and used as the substring searched for in every socket's
     * SELinux context.
     */
    private static final char[] MAGISK_CHARS = {'m', 'a', 'g', 'i', 's', 'k'};

    public UnixSocketRootDetector(Context context, SecurityRuleRegistry listener) {
        // Uses a single-thread executor whose threads are named after TAG and a new SocketScanner
        // for the context. Stats come from the AnalyticsProvider in ComponentRegistry, which must
        // be registered before this constructor runs.
        this(context,
                Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG)),
                new SocketScanner(context),
                listener,
                ComponentRegistry.get(AnalyticsProvider.class).getStats());
    }

    /**
     * Takes the executor, scanner and stats collector from the caller; the public constructor
     * delegates here with its defaults.
     */
    UnixSocketRootDetector(Context context,
                           ExecutorService executor,
                           SocketScanner scanner,
                           SecurityRuleRegistry listener,
                           StatsCollector analytics) {
        this.context = context;
        this.executor = executor;
        this.scanner = scanner;
        this.listener = listener;
        this.analytics = analytics;
    }

    @Override
    public void start() {
        analytics.increment("udp.root.detection.investigate");
        // The scan runs on the executor, so start returns at once; each call queues a new task
        // with its own empty result map.
        executor.submit(new SocketScanTask(context, scanner, listener));
    }

    @Override
    public void stop() {
        // stop is queued rather than called directly, so on the single-thread executor any scan
        // already queued reaches its publish before the scanner is stopped.
        executor.submit(scanner::stop);
    }

    static class SocketScanTask implements Runnable {
        private final SocketScanner scanner;
        private final SecurityRuleRegistry listener;
        private final SocketSource socketSource;
        /**
         * Results of one run keyed by rule assessment id; created empty per task, so separate runs
         * never mix their sockets.
         */
        private final Map<Long, List<UnixDomainSocket>> foundSockets = new HashMap<>();

        SocketScanTask(Context context, SocketScanner scanner, SecurityRuleRegistry listener) {
            this(scanner, listener, new SocketSource());
        }

        SocketScanTask(SocketScanner scanner, SecurityRuleRegistry listener, SocketSource socketSource) {
            this.scanner = scanner;
            this.listener = listener;
            this.socketSource = socketSource;
        }

        @Override
        public void run() {
            // Check the sockets against the magisk SELinux context when the rule is enabled
            RootDetectionRule magiskRule =
                    listener.findRule(RootDetectionRule.RootDetectionType.UNIX_DOMAIN_SOCKET_SELINUX_CONTEXT_MAGISK);
            // When the rule is missing or disabled, no sockets are read and the map stays empty.
            if (magiskRule != null && magiskRule.isEnabled()) {
                collectMatchingSockets(
                        magiskRule,
                        socketSource.getSockets(),
                        new String(MAGISK_CHARS));
            }

            // Publish happens on every run, including with an empty map when nothing matched or
            // the rule was off.
            scanner.publish(foundSockets);
        }

        /**
         * Skips sockets whose SELinux context is null; others are kept when their context contains
         * path. Example: sockets s1 and s2 both match, s3 has a null context, so the map ends as
         * {assessmentId: [s1, s2]} in source order.
         */
        private void collectMatchingSockets(RootDetectionRule rule, List<UnixDomainSocket> sockets, String path) {
            for (UnixDomainSocket socket : sockets) {
                String context = socket.selinux_context;
                if (context != null && context.contains(path)) {
                    List<UnixDomainSocket> list = foundSockets.get(rule.getAssessmentId());
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.add(socket);
                    // On the first match this stores the newly created list; later matches put
                    // back the same list object.
                    foundSockets.put(rule.getAssessmentId(), list);
                }
            }
        }
    }

}
