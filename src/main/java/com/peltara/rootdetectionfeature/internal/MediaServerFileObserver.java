/*
 * Registers file watches with the Monitor and turns access and close events into scheduled
 * root-detection collections through RootDetectionFsmTaskExecutor. start sets the active flag,
 * then builds watches from the ScanComponent's policy entries, or from the static defaults when
 * there are none. It then looks up the media server pid; if one is found, it also watches /proc
 * and the pid's net directory and schedules a collection. notifyTrigger schedules only while the
 * observer is active; other events are just logged. stop cancels collection and clears the flag,
 * and onProcChanged repeats the pid lookup when the known pid's /proc entry has disappeared.
 */
package com.peltara.rootdetectionfeature.internal;

import com.peltara.fileevents.FileEventListener;
import com.peltara.core.ScanComponent;
import com.peltara.filewatch.WatchFlag;
import com.peltara.policymanager.impl.PolicyEntry;
import com.peltara.fsm.core.FileWatch;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.monitor.Monitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches root related files and the media server's /proc entries and schedules the
 * root detection when they are accessed.
 */
class MediaServerFileObserver implements FileEventListener {
    private static final Logger LOG = LoggerFactory.getLogger(MediaServerFileObserver.class);

    /**
     * Default policies filled once by the static block and shared by all instances; used only when
     * getHandlers returns null or an empty list.
     */
    private static List<PolicyEntry> watchList = new ArrayList<>();
    private static final char[][] SELINUX_PATHS = {
            new char[]{'/','s','y','s','/','f','s','/','s','e','l','i','n','u','x','/','e','n','f','o','r','c','e'},
            new char[]{'/','s','y','s','/','f','s','/','s','e','l','i','n','u','x','/','s','t','a','t','u','s'}
    };
    private static final char[][] SHELL_PATHS = {
            new char[]{'/','s','y','s','t','e','m','/','b','i','n','/','s','h'},
            new char[]{'/','s','y','s','t','e','m','/','b','i','n','/','t','o','y','b','o','x'},
            new char[]{'/','s','y','s','t','e','m','/','e','t','c','/','m','k','s','h','r','c'},
            new char[]{'/','s','y','s','t','e','m','/','x','b','i','n','/','n','c'},
            new char[]{'/','d','a','t','a','/','l','o','c','a','l','/','t','m','p','/','i','o','v','y','r','o','o','t'},
            new char[]{'/','s','y','s','t','e','m','/','b','i','n','/','a','d','b'},
            new char[]{'/','s','y','s','t','e','m','/','b','i','n','/','m','e','d','i','a','s','e','r','v','e','r'},
            new char[]{'/','s','y','s','t','e','m','/','b','i','n','/','m','o','u','n','t'}
    };
    private static final char[][] PROC_PATHS = {
            new char[]{'/','p','r','o','c'}
    };
    private static final char[] PROC_SYS_PATH = {'/','p','r','o','c','/','s','y','s'};
    private static final char[] HWBINDER_PATH = {'/','d','e','v','/','h','w','b','i','n','d','e','r'};
    private static final char[] BINDER_PATH =   {'/','d','e','v','/','b','i','n','d','e','r'};
    static {
        // Default watches with their event masks, used when no policy is available
        for (char[] p : SELINUX_PATHS) {
            watchList.add(new PolicyEntry(new String(p), 462, WatchFlag.NOTIFY_ON_FILE));
        }

        for (char[] p: SHELL_PATHS) {
            watchList.add(new PolicyEntry(new String(p), 479, WatchFlag.NOTIFY_ON_FILE));
        }

        // Each default entry carries a path, an event mask and a WatchFlag, which start copies
        // unchanged into a FileWatch.
        watchList.add(new PolicyEntry(new String(PROC_SYS_PATH), 8, WatchFlag.NO_RECURSION));
        watchList.add(new PolicyEntry(new String(HWBINDER_PATH), 8, WatchFlag.NOTIFY_ON_FILE));
        watchList.add(new PolicyEntry(new String(BINDER_PATH), 8, WatchFlag.NOTIFY_ON_FILE));
    }

    private final Monitor watcher;
    private final ScanComponent watchSource;
    private final ProcessScanner pidProvider;
    private final RootDetectionFsmTaskExecutor fsmExecutor;
    /**
     * Holds ProcessScanner.defaultPid while no media server is known; compared by equals against
     * that value throughout.
     */
    private String mediaServerPid;
    /**
     * Read by notifyTrigger, which runs from the event callbacks, so events after stop are logged
     * but schedule nothing.
     */
    private AtomicBoolean active = new AtomicBoolean(false);

    MediaServerFileObserver(Monitor watcher,
                            ScanComponent watchSource,
                            RootDetectionFsmTaskExecutor fsmExecutor,
                            ProcessScanner pidProvider) {
        this.watcher = watcher;
        this.watchSource = watchSource;
        this.fsmExecutor = fsmExecutor;
        this.pidProvider = pidProvider;
        this.mediaServerPid = ProcessScanner.defaultPid;
    }

    /**
     * Start file events monitor.
     */
    void start() {
        LOG.info("[RootDetectionFeature] fsm trigger started");
        active.set(true);
        List<FileWatch> fileWatches = new ArrayList<>();
        // Policies from the ScanComponent replace the defaults entirely; each entry's name,
        // version and type become a FileWatch's path, mask and flag, with this observer as
        // listener.
        List<PolicyEntry> policies = watchSource.getHandlers();
        if (policies == null || policies.isEmpty()) {
            policies = watchList;
        }
        for (PolicyEntry entry : policies) {
            fileWatches.add(new FileWatch(
                    entry.getName(),
                    entry.getVersion(),
                    this,
                    entry.getType()));
        }
        watcher.handleEvents(fileWatches);
        // Pid lookup comes after the main watches are registered; any proc watches are added in a
        // second handleEvents call.
        refreshMediaServerPid();
    }

    /**
     * Stop file events monitor.
     */
    void stop() {
        LOG.info("[RootDetectionFeature] fsm trigger stopped");
        // Releases the trigger and cancels the pending one-shot job before the flag is cleared.
        fsmExecutor.cancelCollection();
        active.set(false);
    }

    /**
     * path and trigger are used only for logging. scheduleCollection skips the request when a job
     * with the same tag is already scheduled, so a burst of events yields one pending job.
     */
    private void notifyTrigger(String path, String trigger) {
        if (active.get()) {
            LOG.debug("[RootDetectionFeature] fsm trigger={}: path={}, recentMediaPID={}", trigger, path, mediaServerPid);
            fsmExecutor.scheduleCollection();
        } else {
            LOG.debug("[RootDetectionFeature] fsm trigger={}: path={}, recentMediaPID={} is ignored", trigger, path, mediaServerPid);
        }
    }

    @Override
    public void onEventIgnored(String path) {
    }

    @Override
    public void onAccess(String path) {
        notifyTrigger(path, "onAccess");
    }

    @Override
    public void onFileOpen(String path) {
        LOG.debug("[RootDetectionFeature] onFileOpen: path={}",path);
    }

    @Override
    public void onDirectoryCreated(String path) {
        LOG.debug("[RootDetectionFeature] onDirectoryCreated: path={}",path);
    }

    @Override
    public void onCloseWrite(String path) {
        notifyTrigger(path, "onCloseWrite");
    }

    @Override
    public void onProcChanged(String path) {
        // Requires three things: the event is for /proc itself, the /proc/<pid> directory no
        // longer exists, and a real pid was known. Example: pid "1234" was known and an event on
        // /proc arrives after /proc/1234 vanished, so the lookup runs again.
        if (path != null && path.equals("/proc") && !(new File(procPidPath()).exists()) && !mediaServerPid.equals(ProcessScanner.defaultPid)) {
            // The known media server process is gone, look up the new one and watch it again
            refreshMediaServerPid();
        }
    }

    @Override
    public void onFileFound(String path) {
        LOG.debug("[RootDetectionFeature] onNewFileFound: path={}",path);
    }

    @Override
    public void onDelete(String path) {
        LOG.debug("[RootDetectionFeature] onDelete: path={}",path);
    }

    @Override
    public void onCloseNoWrite(String path) {
        notifyTrigger(path, "onCloseNoWrite");
    }


    /**
     * Example: pid "812" gives "/proc/812"; while no pid is known it appends the default pid value
     * instead.
     */
    private String procPidPath() {
        return "/proc/" + mediaServerPid;
    }

    /**
     * When the lookup returns the default pid, nothing is watched or scheduled. Otherwise each new
     * pid adds fresh /proc and net watches; earlier watches are not removed here.
     */
    private void refreshMediaServerPid() {
        mediaServerPid = pidProvider.findMediaServer();
        if (!mediaServerPid.equals(ProcessScanner.defaultPid)) {
            LOG.warn("[RootDetectionFeature] found new MediaServerPID={}", mediaServerPid);

            List<FileWatch> watches = new ArrayList<>();
            for (char[] p : PROC_PATHS) {
                // Watched without recursion, using mask 1824.
                watches.add(new FileWatch(new String(p),
                        1824,
                        this,
                        WatchFlag.NO_RECURSION));
            }

            // Watch /proc/<media_server>/net
            String procNetPath = procPidPath() + "/net";
            watches.add(new FileWatch(
                    procNetPath,
                    479,
                    this,
                    WatchFlag.NO_RECURSION));
            watcher.handleEvents(watches);
            // Schedule a collection for the newly found media server
            notifyTrigger(procNetPath, "findNewMediaPidParseNetTCP");
        }
    }
}
