/*
 * Coordinates the file-system monitor. It loads the native fsm library and owns the inotify
 * PathWatcher, the MountPointMonitor, the WatchTable, the pending-path batch and a single-threaded
 * scheduled executor that runs crawl, flush and retry tasks one at a time. start must be called
 * first: it opens the native inotify session and its reader thread, then either starts mount
 * monitoring (when no roots are given) or submits one DirectoryCrawlTask per rule. Crawlers store
 * and read rules per watch descriptor through addRules and getRules. Paths that could not be
 * watched are batched in PendingPaths and flushed by a single delayed task. removePath and
 * movePath keep the scan engine's path registry, stored scan results and scan queue in step with
 * deletions and renames. stop shuts the executor down before closing the mount and inotify
 * sessions.
 */
package app.watch;

import android.content.Context;

import app.device2.FileIoUtils;
import app.device2.NativeLibraryLoader;
import app.di.components.ServiceLocator;
import app.filemonitor.DirectoryCrawlTask;
import app.filemonitor.FlushPendingTask;
import app.filemonitor.FsmTask;
import app.filesecurity.scan.ScanListener;
import app.mounts.ScanOptions;
import app.resourcedata.ActiveThreatStore;
import app.resourcedata.SecurityResourceManager;
import app.resources.AppUtils;
import app.scan9.ComposeUtils;
import app.scan9.ScanResultUtils;
import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.filesecurity.internal.PathRegistry;
import com.peltara.filesecurity.internal.ScanRequestHandler;
import com.peltara.fsm.core.INotifyProcessor;
import com.peltara.fsm.core.INotifySession;
import com.peltara.fsm.core.MountPointSession;
import com.peltara.fsm.core.Session;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import scan.incident.ScanQueue;
import scan.incident.ScanTarget;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FsmCore {
    public static final Logger logger = LoggerFactory.getLogger(FsmCore.class.getName());
    /**
     * Guards the one-time native load across instances. nativeLoaded is set either by the static
     * System.loadLibrary attempt or by the first constructor that falls back to
     * NativeLibraryLoader.
     */
    public static final Object lock = new Object();
    public static boolean nativeLoaded = false;
    public final ScanListener fileSecurityContext;
    public final PathWatcher inotifyMonitor;
    public final MountPointMonitor mountMonitor;
    /**
     * A single worker thread means tasks never run concurrently with each other. After stop shuts
     * it down, submitTask and scheduleTask drop new tasks.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final WatchTable pathTable = new WatchTable();
    /**
     * Field initialisers run in order, so pathTable is already set when it is passed here. The
     * dispatcher receives this before the constructor body assigns fileSecurityContext and the
     * monitors.
     */
    public final FileEventDispatcher crawler = new FileEventDispatcher(this, this.pathTable);
    public final PendingPaths pendingPaths = new PendingPaths();
    /**
     * Maps an Integer watch descriptor to the rule set registered on it. The map holds the
     * caller's own set object, and later addRules calls mutate that set in place.
     */
    public final ConcurrentHashMap rulesByDescriptor = new ConcurrentHashMap();

    static {
        // First load attempt through the system library path. A failure is swallowed and left to
        // the constructor's fallback loader.
        try {
            System.loadLibrary("fsm");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError unused) {
        }
    }

    public FsmCore(Context context, ScanListener scanListener) {
        NativeLibraryLoader nativeLibraryLoader = new NativeLibraryLoader(context.getApplicationContext());
        // Holding the lock ensures that only one constructor runs the fallback load when the
        // static attempt failed.
        synchronized (lock) {
            if (!nativeLoaded) {
                nativeLibraryLoader.loadLibrary("fsm", "/lib/libfsm.so");
                nativeLoaded = true;
            }
        }
        this.fileSecurityContext = scanListener;
        this.inotifyMonitor = new PathWatcher(this);
        // The mount monitor receives an anonymous ScanOptions subclass with no overrides.
        ScanOptions scanOptions = new ScanOptions() {
        };
        this.mountMonitor = new MountPointMonitor(this, scanOptions);
    }

    /**
     * Merges rules into a descriptor's set. A rule is skipped when the set already holds one with
     * the same listener (compared by reference) and an identical mask: adding {A, 0x2} to {A, 0x2}
     * changes nothing, while {A, 0x3} is added. For a descriptor with no entry, the given set is
     * stored as it is.
     */
    public final void addRules(int i, Set<MonitorRule> set) {
        ConcurrentHashMap concurrentHashMap = this.rulesByDescriptor;
        if (concurrentHashMap.containsKey(Integer.valueOf(i))) {
            Set<MonitorRule> rules = getRules(i);
            Iterator it = set.iterator();
            while (it.hasNext()) {
                MonitorRule monitorRule = (MonitorRule) it.next();
                Iterator it2 = rules.iterator();
                // Scanning the existing rules without finding a match adds the new rule; a match
                // breaks out without adding it.
                while (true) {
                    if (!it2.hasNext()) {
                        rules.add(monitorRule);
                        break;
                    }
                    MonitorRule monitorRule2 = (MonitorRule) it2.next();
                    if (monitorRule2.mListener == monitorRule.mListener && monitorRule2.mNotifyLevel.flags == monitorRule.mNotifyLevel.flags) {
                        break;
                    }
                }
            }
            return;
        }
        concurrentHashMap.put(Integer.valueOf(i), set);
    }

    /**
     * Queues one DirectoryCrawlTask per rule. Nothing is queued when the calling thread is
     * interrupted or the list is null.
     */
    public final void addPaths(List<MonitorRule> list) {
        logger.info("FsmCore Adding Paths to FSM");
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (list == null) {
            logger.info("FsmCore Adding null paths to FSM");
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            submitTask(new DirectoryCrawlTask(this, (MonitorRule) it.next()));
        }
    }

    /**
     * Only the call that adds a new path while no flush is pending flips scheduled and schedules a
     * single FlushPendingTask 2 s (2000 ms) later. Paths added during that window, and duplicates
     * collapsed by the TreeSet, join the same batch.
     */
    public final void queueCrawl(String str) {
        this.pendingPaths.getClass();
        if (str == null) {
            return;
        }
        boolean z = false;
        synchronized (this.pendingPaths.lock) {
            if (this.pendingPaths.pendingPaths.add(str) && !this.pendingPaths.scheduled) {
                PendingPaths pendingPaths = this.pendingPaths;
                pendingPaths.scheduled = true;
                z = true;
            }
        }
        // The task is scheduled after leaving the synchronized block, so the executor is not
        // called while pendingPaths.lock is held.
        if (z) {
            scheduleTask(new FlushPendingTask(this, this.pendingPaths), TimeUnit.SECONDS.toMillis(2L));
        }
    }

    /**
     * Returns the live stored set, or null when nothing is registered for the descriptor.
     */
    public final Set<MonitorRule> getRules(int i) {
        return (Set<MonitorRule>) this.rulesByDescriptor.get(Integer.valueOf(i));
    }

    /**
     * Throws IllegalStateException if the inotify side is already started or the native session
     * cannot be created. An interrupt before or after the inotify setup makes it return early,
     * leaving the later steps undone.
     */
    public final void start(List<MonitorRule> list) {
        logger.info("FsmCore Starting FSM");
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        PathWatcher pathWatcher = this.inotifyMonitor;
        synchronized (pathWatcher) {
            if (pathWatcher.session != null || pathWatcher.thread != null) {
                throw new IllegalStateException("This INotify has already been started");
            }
            int i = INotifySession.sessionCount;
            // A 32768-byte direct buffer in native byte order is attached to the new session as
            // its event buffer.
            ByteBuffer allocateDirect = ByteBuffer.allocateDirect(32768);
            allocateDirect.order(ByteOrder.nativeOrder());
            long nativeCreateSession = INotifySession.nativeCreateSession();
            if (nativeCreateSession == 0) {
                throw new IllegalStateException("Failed to initialize native INotify session");
            }
            INotifySession iNotifySession = new INotifySession(nativeCreateSession, "INotify");
            iNotifySession.eventBuffer = allocateDirect;
            pathWatcher.session = iNotifySession;
            // INotifyProcessor runs on its own thread with the watcher's descriptor store and
            // session. session and thread being non-null is what the check above treats as already
            // started.
            Thread thread = new Thread(new INotifyProcessor(pathWatcher.descriptorStore, pathWatcher.session));
            pathWatcher.thread = thread;
            thread.start();
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        ((ScanRequestHandler) this.fileSecurityContext).getClass();
        if (list == null) {
            ScanRequestHandler.logger.warn("Received null root paths for monitor crawl");
        }
        // Without root rules, discovery goes through the mount monitor. Its listener runs once on
        // this thread before the monitor thread starts. Starting a monitor that already has a
        // session or thread throws.
        if (list == null) {
            MountPointMonitor mountPointMonitor = this.mountMonitor;
            synchronized (mountPointMonitor) {
                if (mountPointMonitor.mountSession == null && mountPointMonitor.thread == null) {
                    mountPointMonitor.mountSession = MountPointSession.create();
                    if (!Thread.currentThread().isInterrupted()) {
                        mountPointMonitor.eventListener.run();
                        if (!Thread.currentThread().isInterrupted()) {
                            Thread thread2 = new Thread(mountPointMonitor);
                            mountPointMonitor.thread = thread2;
                            thread2.start();
                        }
                    }
                } else {
                    throw new IllegalStateException("This MountPointMonitor has already been started");
                }
            }
        } else {
            // With roots, each rule gets its own DirectoryCrawlTask on the executor, exactly as
            // addPaths does.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                submitTask(new DirectoryCrawlTask(this, (MonitorRule) it.next()));
            }
        }
        logger.getClass();
    }

    /**
     * Forgets a deleted path in three places: its id in the PathRegistry (under the registry's
     * lock), its stored scan result when that result is a file resource, and the engine's
     * watched-tree set. Only the exact path string is removed; registry entries below it are left
     * in place.
     */
    public final void removePath(String str) {
        ScanRequestHandler scanRequestHandler = (ScanRequestHandler) this.fileSecurityContext;
        PathRegistry pathRegistry = scanRequestHandler.pathRegistry;
        synchronized (pathRegistry) {
            pathRegistry.idsByPath.removeValue(str);
        }
        SecurityResourceManager securityResourceManager = SecurityResourceManager.getInstance();
        securityResourceManager.getClass();
        // Stored scan results are looked up by file URI, so the path is converted before the
        // lookup and the delete.
        String fileUri = AppUtils.toFileUri(str);
        AppSecurityResult findScannableResource = securityResourceManager.findScannableResource(fileUri);
        if (findScannableResource != null && findScannableResource.isFileResource()) {
            SecurityResourceManager.log.getClass();
            securityResourceManager.deleteResource(fileUri);
        }
        scanRequestHandler.engine.watchedTree.paths.remove(str);
    }

    /**
     * Handles a rename from str to str2. It collects registry paths equal to str or lying below it
     * and re-keys each one with the str prefix replaced by str2, keeping its id. It then moves the
     * stored scan result, active-threat record and report-settings entry for str itself, and
     * rewrites queued scan targets below str. If no registry path matched, str2 is queued for a
     * fresh crawl.
     */
    public final void movePath(String str, String str2) {
        boolean isEmpty;
        ScanRequestHandler scanRequestHandler = (ScanRequestHandler) this.fileSecurityContext;
        PathRegistry pathRegistry = scanRequestHandler.pathRegistry;
        synchronized (pathRegistry) {
            LinkedList<String> linkedList = new LinkedList<>();
            File file = new File(str);
            if (pathRegistry.idsByPath.containsValue(str)) {
                linkedList.add(str);
            }
            for (String str3 : (Set<String>) pathRegistry.idsByPath.values()) {
                File file2 = new File(str3);
                Logger logger2 = FileIoUtils.logger;
                File file3 = null;
                // Both sides are compared in canonical form, which resolves symlinks and ".."
                // segments. When canonicalisation throws, the absolute form is used instead.
                try {
                    file3 = file.getCanonicalFile();
                } catch (Exception unused) {
                    file3 = file.getAbsoluteFile();
                }
                try {
                    file2 = file2.getCanonicalFile();
                } catch (Exception unused2) {
                    file2 = file2.getAbsoluteFile();
                }
                // The walk starts at the parent, so only strict descendants of str match here; str
                // itself was added above by exact match.
                File parentFile = file2.getParentFile();
                while (true) {
                    if (parentFile == null) {
                        break;
                    } else if (parentFile.equals(file3)) {
                        linkedList.add(str3);
                        break;
                    } else {
                        parentFile = parentFile.getParentFile();
                    }
                }
            }
            // Re-register every moved path under its new location, keeping its id.
            for (String movedPath : linkedList) {
                Logger logger2 = FileIoUtils.logger;
                // Example: str "/a/b", str2 "/c" and movedPath "/a/b/x.apk" give "/c/x.apk". This
                // relies on movedPath beginning with the literal str.
                String newPath = str2 + movedPath.substring(str.length());
                Long id = (Long) pathRegistry.idsByPath.removeValue(movedPath);
                pathRegistry.idsByPath.put(id, newPath);
            }
            // The emptiness of the moved list is captured inside the lock for the crawl decision
            // at the end.
            isEmpty = linkedList.isEmpty();
        }
        SecurityResourceManager securityResourceManager = SecurityResourceManager.getInstance();
        securityResourceManager.getClass();
        String fileUri = AppUtils.toFileUri(str);
        AppSecurityResult findScannableResource = securityResourceManager.findScannableResource(fileUri);
        // Only the result stored exactly at str is moved: its URI and app name are recomputed and
        // it replaces the old record. An active-threat record found under the old URI is saved
        // again with the moved result.
        if (findScannableResource != null) {
            String oldDisplayPath = ComposeUtils.toDisplayPath(str);
            String displayPath = ComposeUtils.toDisplayPath(str2);
            SecurityResourceManager.log.info("Moving {} to {}", oldDisplayPath, displayPath);
            findScannableResource.uri = AppUtils.toFileUri(str2);
            findScannableResource.appName = ScanResultUtils.getAppName(findScannableResource);
            securityResourceManager.replaceResource(findScannableResource);
            securityResourceManager.activeThreatTable.getClass();
            if (ActiveThreatStore.queryByUri(fileUri) != null) {
                securityResourceManager.activeThreatTable.getClass();
                ActiveThreatStore.save(findScannableResource);
            }
            String fileUri2 = AppUtils.toFileUri(str2);
            ServiceLocator.get(SecuritySettingsProvider.class).getReportSettings().renameEntry(fileUri, fileUri2);
        }
        // Queued targets with file URIs below str get the same prefix rewrite on their URI form,
        // done while holding the queue's monitor. For example, the file URI of /a/b/x becomes the
        // file URI of /c/x.
        ScanQueue scanQueue = ScanQueue.getInstance();
        synchronized (scanQueue) {
            for (ScanTarget scanTarget : scanQueue.queue) {
                String identifier = scanTarget.identifier;
                if (AppUtils.isFileUri(identifier)) {
                    String stripScheme3 = AppUtils.stripScheme(identifier);
                    Logger logger3 = FileIoUtils.logger;
                    File file4 = new File(str);
                    File file5 = new File(stripScheme3);
                    File file6 = null;
                    try {
                        file6 = file4.getCanonicalFile();
                    } catch (Exception unused3) {
                        file6 = file4.getAbsoluteFile();
                    }
                    try {
                        file5 = file5.getCanonicalFile();
                    } catch (Exception unused4) {
                        file5 = file5.getAbsoluteFile();
                    }
                    File parentFile2 = file5.getParentFile();
                    while (parentFile2 != null) {
                        if (parentFile2.equals(file6)) {
                            String oldPrefix = AppUtils.toFileUri(str);
                            scanTarget.identifier = AppUtils.toFileUri(str2) + identifier.substring(oldPrefix.length());
                            break;
                        }
                        parentFile2 = parentFile2.getParentFile();
                    }
                }
            }
        }
        // The old path leaves the watched tree. When no registry path moved, the new location is
        // unknown to the registry, so it is queued for a crawl.
        scanRequestHandler.engine.watchedTree.paths.remove(str);
        if (isEmpty) {
            scanRequestHandler.engine.queueCrawl(str2);
        }
    }

    public final void release() {
        this.fileSecurityContext.getClass();
    }

    /**
     * Rejections, such as after stop has shut the executor down, are ignored, so a late submission
     * is silently dropped.
     */
    public final void submitTask(FsmTask fsmTask) {
        try {
            this.executor.submit(fsmTask);
        } catch (RejectedExecutionException unused) {
        }
    }

    /**
     * The delay is in milliseconds; rejected tasks are dropped just as in submitTask.
     */
    public final void scheduleTask(FsmTask fsmTask, long j) {
        try {
            this.executor.schedule(fsmTask, j, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException unused) {
        }
    }

    /**
     * stop(true) lets queued tasks finish for up to two minutes; on a timeout or an interrupt it
     * calls stop(false) and returns, so the teardown runs only once. stop(false) discards queued
     * tasks and interrupts the running one through shutdownNow. In both cases the mount session is
     * closed first, then the inotify session.
     */
    public final void stop(boolean z) {
        logger.info("FsmCore Stopping FSM nicely:" + z);
        if (z) {
            this.executor.shutdown();
            boolean terminated = false;
            try {
                terminated = this.executor.awaitTermination(2L, TimeUnit.MINUTES);
            } catch (InterruptedException unused) {
            }
            if (!terminated) {
                logger.warn("FsmCore Task executor termination time expired");
            }
            if (!terminated) {
                stop(false);
                return;
            }
        } else {
            this.executor.shutdownNow().size();
        }
        MountPointMonitor mountPointMonitor = this.mountMonitor;
        synchronized (mountPointMonitor) {
            Session mountSession = mountPointMonitor.mountSession;
            // A missing or already closed mount session only logs a warning, so stop can be called
            // when mount monitoring was never started, for example when start was given root
            // rules.
            if (mountSession != null && !mountSession.isClosed()) {
                mountPointMonitor.mountSession.stop();
                Thread mountThread = mountPointMonitor.thread;
                if (mountThread != null) {
                    try {
                        mountThread.join();
                    } catch (InterruptedException unused) {
                        MountPointMonitor.logger.error("Interrupted while waiting for MountPoint thread to complete.");
                    }
                    mountPointMonitor.thread = null;
                }
                mountPointMonitor.mountSession.release();
                mountPointMonitor.mountSession = null;
            } else {
                MountPointMonitor.logger.warn("No MountPointMonitor to stop");
            }
        }
        PathWatcher pathWatcher = this.inotifyMonitor;
        synchronized (pathWatcher) {
            Session inotifySession = pathWatcher.session;
            if (inotifySession != null && !inotifySession.isClosed()) {
                // The watch registry and the static counters are cleared before the session stops.
                // The counters are static, so they reset for every PathWatcher.
                pathWatcher.watchRegistry.entries.clear();
                pathWatcher.session.stop();
                PathWatcher.eventCount = 0;
                PathWatcher.watchCount = 0;
                PathWatcher.overflowCount = 0;
                // The reader thread is joined before session.release(), so the native session is
                // freed only after that thread has finished.
                Thread inotifyThread = pathWatcher.thread;
                if (inotifyThread != null) {
                    try {
                        inotifyThread.join();
                    } catch (InterruptedException unused) {
                        PathWatcher.logger.warn("Interrupted while waiting for Inotify thread to complete");
                    }
                    pathWatcher.thread = null;
                }
                pathWatcher.session.release();
                pathWatcher.session = null;
            }
        }
        logger.getClass();
    }
}
