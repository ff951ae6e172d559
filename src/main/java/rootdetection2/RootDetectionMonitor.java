/*
 * Watches a set of system paths and finds the running mediaserver process so that its /proc
 * entries can be watched as well. The static block turns the char-array path tables into
 * WATCHED_PATHS entries, each with a numeric value and a watch mode. The constructor gets the
 * process-wide FileSystemWatcher, OTA storage and a new root-detection task executor.
 * scanForMediaServer lists /proc, stores any match in mediaServerPid, registers MonitorRules with
 * this object as callback, and then calls scheduleOneShotCheck. That method queues a delayed
 * one-shot job only while the scheduled flag is true and no identical job is already pending.
 */
package rootdetection2;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsListener;
import filesystem.SafeFileInputStream;
import filewatch.FileWatcher;
import filewatch.FileWatcherHolder;
import flags.FeatureFlagComponent;
import app.device2.CharsetConstants;
import app.device2.IoUtils;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.ota.OtaComponent;
import app.ota.OtaStorage;
import ota.WatchMode;
import app.policy.CacheEntry;
import app.filesecurity.scan.WatchCallback;
import scheduler.api.JobStore;
import app.task2.TaskInfo;
import tasks.TaskInfoImpl;
import app.watch.MonitorRule;

import android.content.Context;

import com.peltara.filesecurity.internal.FileSystemWatcher;
import com.peltara.rootdetectioncore.internal.fsmdetection.RootDetectionFsmTaskExecutorFactory;
import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Passed as the callback of the MonitorRules it creates, so watcher events for those paths are
 * delivered to this object.
 */
public final class RootDetectionMonitor implements WatchCallback {
    public static final Logger LOGGER;
    /**
     * The path tables are kept as char arrays and are turned into Strings only when entries or
     * rules are built.
     */
    public static final char[][] PROC_PATHS = {new char[]{'/', 'p', 'r', 'o', 'c'}};
    /**
     * A raw, mutable list of CacheEntry items that is filled once in the static initializer.
     */
    public static final ArrayList WATCHED_PATHS;
    public static final char[][] SYSTEM_BIN_PATHS = {new char[]{'/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 's', 'h'}, new char[]{'/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 't', 'o', 'y', 'b', 'o', 'x'}, new char[]{'/', 's', 'y', 's', 't', 'e', 'm', '/', 'e', 't', 'c', '/', 'm', 'k', 's', 'h', 'r', 'c'}, new char[]{'/', 's', 'y', 's', 't', 'e', 'm', '/', 'x', 'b', 'i', 'n', '/', 'n', 'c'}, new char[]{'/', 'd', 'a', 't', 'a', '/', 'l', 'o', 'c', 'a', 'l', '/', 't', 'm', 'p', '/', 'i', 'o', 'v', 'y', 'r', 'o', 'o', 't'}, new char[]{'/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'a', 'd', 'b'}, new char[]{'/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'm', 'e', 'd', 'i', 'a', 's', 'e', 'r', 'v', 'e', 'r'}, new char[]{'/', 's', 'y', 's', 't', 'e', 'm', '/', 'b', 'i', 'n', '/', 'm', 'o', 'u', 'n', 't'}};
    public static final char[] PROC_SYS_PATH = {'/', 'p', 'r', 'o', 'c', '/', 's', 'y', 's'};
    public static final char[] HWBINDER_PATH = {'/', 'd', 'e', 'v', '/', 'h', 'w', 'b', 'i', 'n', 'd', 'e', 'r'};
    public static final char[] BINDER_PATH = {'/', 'd', 'e', 'v', '/', 'b', 'i', 'n', 'd', 'e', 'r'};
    /**
     * Gates scheduleOneShotCheck; the constructor sets it to false, and while it stays false no
     * job is scheduled.
     */
    public final AtomicBoolean scheduled;
    public final FileWatcher observer;
    public final RootDetectionTask fsmTaskExecutor;
    public final RootDetectionConstants procScanner;
    /**
     * Holds DEFAULT_PID until a scan finds a match; every scan overwrites it, and a scan with no
     * match resets it to DEFAULT_PID.
     */
    public String mediaServerPid;
    public final OtaStorage settingsProvider;

    static {
        Logger logger;
        // A local table, so unlike the other path tables it cannot be reached outside the static
        // block.
        char[][] selinuxPaths = {new char[]{'/', 's', 'y', 's', '/', 'f', 's', '/', 's', 'e', 'l', 'i', 'n', 'u', 'x', '/', 'e', 'n', 'f', 'o', 'r', 'c', 'e'}, new char[]{'/', 's', 'y', 's', '/', 'f', 's', '/', 's', 'e', 'l', 'i', 'n', 'u', 'x', '/', 's', 't', 'a', 't', 'u', 's'}};
        logger = LoggerFactory.getLogger(RootDetectionMonitor.class.getName());
        LOGGER = logger;
        WATCHED_PATHS = new ArrayList();
        // The fixed bound of 2 equals the length of selinuxPaths; if a path is added there without
        // raising the bound, the new path is skipped.
        for (int i = 0; i < 2; i++) {
            char[] path = selinuxPaths[i];
            WATCHED_PATHS.add(new CacheEntry(new String(path), 462, WatchMode.NOTIFY_ON_FILE));
        }
        for (char[] path : SYSTEM_BIN_PATHS) {
            WATCHED_PATHS.add(new CacheEntry(new String(path), 479, WatchMode.NOTIFY_ON_FILE));
        }
        // This is the only entry that uses NO_RECURSION; the two binder entries share its value of
        // 8 but use NOTIFY_ON_FILE.
        WATCHED_PATHS.add(new CacheEntry(new String(PROC_SYS_PATH), 8, WatchMode.NO_RECURSION));
        WATCHED_PATHS.add(new CacheEntry(new String(HWBINDER_PATH), 8, WatchMode.NOTIFY_ON_FILE));
        WATCHED_PATHS.add(new CacheEntry(new String(BINDER_PATH), 8, WatchMode.NOTIFY_ON_FILE));
    }

    public RootDetectionMonitor(Context context) {
        // Fetched before the watcher block because the watcher constructor needs it, even when an
        // existing watcher ends up being reused.
        AnalyticsListener listener = ServiceLocator.get(AnalyticsComponent.class).getListener();
        // Lazily creates the shared file system watcher.
        if (FileWatcherHolder.instance == null) {
            // The outer null check avoids the lock once the holder is set, and the inner check
            // stops two threads that both saw null from each building a watcher.
            synchronized (FileWatcherHolder.class) {
                if (FileWatcherHolder.instance == null) {
                    FileWatcherHolder.instance = new FileSystemWatcher(context, listener);
                }
            }
        }
        // Read after the block, so a watcher created by another thread is used and the context
        // passed here goes unused in that case.
        FileSystemWatcher fileWatcher = FileWatcherHolder.instance;
        OtaStorage otaStorage = ServiceLocator.get(OtaComponent.class).getStorage();
        // Each monitor builds its own task executor, and scheduleOneShotCheck later uses that
        // executor's metrics and job store.
        RootDetectionTask rootDetectionTask = new RootDetectionFsmTaskExecutorFactory().create(context);
        RootDetectionConstants constants = new RootDetectionConstants();
        this.scheduled = new AtomicBoolean(false);
        this.observer = fileWatcher;
        this.fsmTaskExecutor = rootDetectionTask;
        this.procScanner = constants;
        this.mediaServerPid = RootDetectionConstants.DEFAULT_PID;
        this.settingsProvider = otaStorage;
    }

    public void scanForMediaServer() {
        File procDir = new File("/proc/");
        // The capacity of 100 only presizes the list; more pids than that are still added.
        ArrayList pids = new ArrayList<>(100);
        boolean procExists = procDir.exists();
        Logger constantsLogger = RootDetectionConstants.LOGGER;
        // Collects the numeric /proc entries, i.e. the running process ids.
        if (procExists) {
            try {
                // The anchored pattern keeps only names made entirely of digits, for example 1234
                // but not self or 12a.
                Pattern pattern = Pattern.compile("^[0-9]+$");
                // list() returns null on an I/O error, which leaves pids empty, and the scan then
                // ends with DEFAULT_PID.
                String[] names = procDir.list();
                if (names != null) {
                    for (String name : names) {
                        if (pattern.matcher(name).find()) {
                            pids.add(name);
                        }
                    }
                }
            } catch (Exception e) {
                constantsLogger.info("[root-detection] proc crawling failed with: " + e.getMessage(), e);
            }
        }
        String foundPid;
        Iterator it = pids.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            // foundPid is reset on every pass, so it keeps a pid only when the loop breaks at a
            // match; running out of pids leaves it at DEFAULT_PID.
            foundPid = RootDetectionConstants.DEFAULT_PID;
            if (!hasNext) {
                break;
            }
            String pid = (String) it.next();
            String pidPath = "/proc/" + pid + "/comm";
            File procFile = new File(pidPath);
            // Entries that have vanished or cannot be read are skipped without logging.
            if (procFile.exists() && procFile.canRead()) {
                BufferedReader reader = null;
                try {
                    // The feature flag is looked up again for each pid and decides between a
                    // SafeFileInputStream and a plain FileInputStream.
                    reader = new BufferedReader(new InputStreamReader(ServiceLocator.get(FeatureFlagComponent.class).getFlag().isEnabled() ? new SafeFileInputStream(procFile) : new FileInputStream(procFile), CharsetConstants.DEFAULT_CHARSET));
                    String line = reader.readLine();
                    // Only the first line is checked, by prefix after trimming, so a comm such as
                    // mediaserver64 also matches; the first match in listing order wins.
                    if (line != null && line.trim().startsWith("mediaserver")) {
                        foundPid = pid;
                        break;
                    }
                } catch (Exception e) {
                    // A read failure is logged, and the loop moves on to the next pid.
                    constantsLogger.warn("[root-detection] exception reading path: " + pidPath, e);
                } finally {
                    // Also runs when the loop breaks at a match, so the matching file is closed as
                    // well.
                    IoUtils.closeQuietly(reader);
                }
            }
        }
        this.mediaServerPid = foundPid;
        // Rules are registered and the check is scheduled only when a pid was found; when none is
        // found, neither happens.
        if (!foundPid.equals(RootDetectionConstants.DEFAULT_PID)) {
            Logger logger = LOGGER;
            String newPid = this.mediaServerPid;
            logger.info("{} Fsm found new MediaServerPID={}", "[root-detection]", newPid);
            ArrayList arrayList = new ArrayList();
            for (char[] path : PROC_PATHS) {
                // Each PROC_PATHS entry becomes a rule with this object as callback; its numeric
                // value and mode are passed through unchanged.
                arrayList.add(new MonitorRule(new String(path), 1824, this, WatchMode.NO_RECURSION));
            }
            // The path is built from the found pid, so pid 1234 gives /proc/1234/net.
            arrayList.add(new MonitorRule("/proc/" + this.mediaServerPid + "/net", 479, this, WatchMode.NO_RECURSION));
            // All rules from this scan are handed to the watcher in one call.
            this.observer.watch(arrayList);
            scheduleOneShotCheck();
        }
    }

    public void scheduleOneShotCheck() {
        // While the flag is false the method returns without logging or checking the job store.
        if (this.scheduled.get()) {
            RootDetectionTask task = this.fsmTaskExecutor;
            // The event is logged before the pending check, so it is recorded even when no new job
            // is queued.
            task.metrics.logEvent("fsm.trigger.schedule");
            TaskInfoImpl.Builder builder = new TaskInfoImpl.Builder(RootDetectionFsmTaskExecutorFactory.class, "RootDetectionFsmTaskExecutor.ONE_SHOT_CHECK");
            // With these bounds the job runs no sooner than one minute and no later than two
            // minutes after it is scheduled.
            builder.minLatencyMs = RootDetectionTask.ONE_MINUTE_MS;
            builder.hasMinLatency = true;
            builder.deadlineMs = RootDetectionTask.TWO_MINUTES_MS;
            builder.hasDeadline = true;
            TaskInfo taskInfo = builder.build();
            // The job store is fetched from the provider on each call.
            JobStore jobStore = task.taskQueueProvider.get();
            // Schedules the one-shot check only when it is not already pending.
            if (!jobStore.isPending(taskInfo)) {
                jobStore.schedule(taskInfo);
            }
        }
    }
}
