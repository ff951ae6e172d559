/*
 * Schedules TCP-socket root scans on one named background thread. start queues a TcpScanTask,
 * which makes sure detection rules are loaded, reads both TCP tables for each enabled socket rule,
 * groups sockets whose uid matches the rule's UID by assessment ID, and hands that map to the
 * shared reporter. stop queues a reporter task on the same executor, so it runs only after scans
 * submitted before it have finished.
 */
package rootdetection;

import android.content.Context;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.NamedThreadFactory;
import app.di.components.ServiceLocator;
import filesystem.MountStreamOpener;
import app.hashes.RootDetectionMonitor;
import app.hashes.RootDetectionRule;
import app.hashes.RootDetector;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.briletro.messages.security.InetSocket;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TcpRootDetector implements RootDetectionMonitor {
    public static final Logger LOGGER;
    public static final String TAG;
    /**
     * UID strings compared with the uid column of each parsed socket row; run picks one per rule
     * detection type.
     */
    public static final char[] MEDIASERVER_UID;
    public static final char[] BLUETOOTH_UID;
    /**
     * Single-threaded, so scans and the stop task run one at a time in submission order.
     */
    public final ExecutorService executor;
    public final TcpDetectionReporter reporter;
    public final RootDetector rootDetector;
    public final AnalyticsTracker analytics;

    static {
        LOGGER = LoggerFactory.getLogger(TcpRootDetector.class.getName());
        TAG = TcpRootDetector.class.getName();
        MEDIASERVER_UID = new char[]{'1', '0', '1', '3'};
        BLUETOOTH_UID = new char[]{'1', '0', '0', '2'};
    }

    public TcpRootDetector(Context context, RootDetector rootDetector) {
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));
        this.reporter = new TcpDetectionReporter(context);
        this.analytics = ServiceLocator.resolve(AnalyticsComponent.class).getLogger();
        this.rootDetector = rootDetector;
    }

    @Override // app.hashes.RootDetectionMonitor
    public final void start() {
        this.analytics.logEvent("tcp.root.detection.investigate");
        // Each call submits a new task with an empty map, so results never carry over between
        // scans.
        this.executor.submit(new TcpScanTask(this.reporter, this.rootDetector));
    }

    @Override // app.hashes.RootDetectionMonitor
    public final void stop() {
        TcpDetectionReporter tcpDetectionReporter = this.reporter;
        // Fails with NullPointerException here rather than later inside the queued task.
        Objects.requireNonNull(tcpDetectionReporter);
        this.executor.submit(new androidx.activity.c_2(tcpDetectionReporter, 13));
    }

    public static final class TcpScanTask implements Runnable {
        /**
         * Assessment ID to matched sockets, filled by collectSockets and passed whole to the
         * reporter at the end of run.
         */
        public final HashMap socketsByUid;
        public final TcpDetectionReporter reporter;
        public final RootDetector rootDetector;
        public final ProcNetTcpParser tcpParser;

        public TcpScanTask(TcpDetectionReporter reporter, RootDetector rootDetector) {
            MountStreamOpener mountStreamOpener = new MountStreamOpener();
            this.socketsByUid = new HashMap();
            this.reporter = reporter;
            this.rootDetector = rootDetector;
            this.tcpParser = new ProcNetTcpParser(mountStreamOpener);
        }

        /**
         * Rereads both tables on every call, under a lock on ProcNetTcpParser.class so table reads
         * from concurrent tasks don't overlap. A socket whose uid equals str is appended under the
         * rule's assessment ID, so rules sharing an ID pool their sockets. Example: two IPv4 rows
         * with uid 1002 and one bluetooth rule give that rule's ID a two-socket list.
         */
        public final void collectSockets(RootDetectionRule rootDetectionRule, String str) {
            ProcNetTcpParser procNetTcpParser = this.tcpParser;
            ArrayList arrayList;
            synchronized (ProcNetTcpParser.class) {
                ArrayList ipv4Sockets = procNetTcpParser.readSockets(new String(ProcNetTcpParser.PROC_TCP_PATH), InetSocket.Type.AF_INET4);
                ArrayList ipv6Sockets = procNetTcpParser.readSockets(new String(ProcNetTcpParser.PROC_TCP6_PATH), InetSocket.Type.AF_INET6);
                arrayList = new ArrayList();
                arrayList.addAll(ipv4Sockets);
                arrayList.addAll(ipv6Sockets);
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                InetSocket inetSocket = (InetSocket) it.next();
                if (inetSocket.uid.equals(str)) {
                    HashMap hashMap = this.socketsByUid;
                    // An absent ID starts a new list; put stores the same list again when one
                    // already exists.
                    List list = (List) hashMap.get(rootDetectionRule.getAssessmentId());
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(inetSocket);
                    hashMap.put(rootDetectionRule.getAssessmentId(), list);
                }
            }
        }

        @Override // java.lang.Runnable
        public final void run() {
            RootDetector rootDetector = this.rootDetector;
            // Rules load only when the list is empty, under a class-wide lock so concurrent tasks
            // don't load them twice; the iteration below runs outside that lock.
            synchronized (RootDetector.class) {
                if (rootDetector.rules.isEmpty()) {
                    rootDetector.loadRules();
                }
            }
            Iterator it = rootDetector.rules.iterator();
            while (it.hasNext()) {
                RootDetectionRule rootDetectionRule = (RootDetectionRule) it.next();
                // Disabled rules and rules of any other detection type add nothing to the map.
                if (rootDetectionRule.isEnabled()) {
                    if (rootDetectionRule.getDetectionType() == RootDetectionRule.DetectionType.TCP_SOCKET_BLUETOOTH_UID) {
                        collectSockets(rootDetectionRule, new String(TcpRootDetector.BLUETOOTH_UID));
                    } else if (rootDetectionRule.getDetectionType() == RootDetectionRule.DetectionType.TCP_SOCKET_MEDIASERVER_UID) {
                        collectSockets(rootDetectionRule, new String(TcpRootDetector.MEDIASERVER_UID));
                    }
                }
            }
            // Called even when no rule matched, so the reporter gets an empty map and still
            // resolves the category.
            this.reporter.reportSockets(this.socketsByUid);
        }
    }
}
