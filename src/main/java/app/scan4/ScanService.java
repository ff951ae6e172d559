/*
 * Runs scan jobs one at a time on a TaskWorker: startScan records a job in the scan data store,
 * builds the task for its type and queues it; handleMessage then walks the task's entries,
 * scanning each and ending the job on a cancel, expiry, authentication or network failure. Each
 * entry passes local checks first (readability, whitelist, unchanged system package, known sample)
 * before the reputation lookup and, for unknown verdicts, analysis. Job start and end, per-file
 * results, infections and errors go out through the ScanStatusNotifier; onStop cancels the
 * reputation scan and flags the analysis scanner.
 */
package app.scan4;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteCallbackList;

import app.config.Config;
import app.config.ConfigProvider;
import app.scan.FileTypeChecker;
import app.scan.LogUtil;
import app.scan.SystemAppChecker;
import app.service.ForegroundNotifier;
import app.telemetry.ScanContext;
import app.telemetry.TelemetryManager;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.ScanTarget;
import com.telteno.ufo.UltralightSettings;
import com.telteno.ufo.contentprovider.ScanDataManager;
import com.telteno.ufo.skeleton.SkeletonApkWorker;
import com.telteno.ufo.skeleton.SkeletonCache;
import com.telteno.ufo.skeleton.SkeletonException;

import garvorix.MindScanner;

import net.dorlenia.ReputationClient;
import net.dorlenia.ScanManager;
import net.dorlenia.ScanSettingsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Worker that runs file and package scan jobs (types 1 to 8 and 10) one after another. Each file
 * the job yields is looked up by its hashes in the reputation cloud (karma); an APK the cloud does
 * not know is sent for analysis (mind), with a skeleton APK when the analysis asks for one.
 */
public final class ScanService extends TaskWorker {
    public final ScanStatusNotifier notifier;
    public final ScanManager reputationScanner;
    public final MindScanner analysisScanner;
    /**
     * Pause between two files, in milliseconds (ScanServiceImpl.setInterval).
     */
    public volatile long interval;

    /**
     * The reputation scanner and the analysis scanner share the one Config read at construction.
     */
    public ScanService(RemoteCallbackList statusListeners, ScanDataManager repository, ForegroundNotifier foreground) {
        super(foreground, "FileScanner", repository);
        this.notifier = new ScanStatusNotifier(statusListeners, repository);
        Config config = ConfigProvider.get();
        this.reputationScanner = new ScanManager(new ScanSettingsListener(config, new ReputationClient()));
        this.analysisScanner = new MindScanner(config);
    }

    /**
     * Records and queues a job; returns its id, or 0 when it could not be recorded.
     *
     * @param includeSystem for storage jobs, also take system folders; for composite jobs, started
     *                      at boot
     * @param automatic     started by the scanner itself rather than by a client
     * @param isUpdate      a package job for an updated package
     */
    public long startScan(int type, String path, boolean includeSystem, boolean automatic, boolean isUpdate, ArrayList filters, Bundle extras) {
        ScanDataManager data = (ScanDataManager) this.repository;
        // Types 1, 3 and 6 are the package jobs; the store is told so when the job is recorded.
        boolean packageJob = type == 1 || type == 3 || type == 6;
        long jobId = data.insertJob(path, type, isUpdate, packageJob);
        // A failed insert (-1) queues nothing and returns 0 instead of a job id.
        if (jobId == -1) {
            return 0;
        }
        BaseScanTask task;
        switch (type) {
            case 1:
                task = new PackageScanTask(jobId, path, automatic);
                break;
            case 2:
                task = new FileScanTask(jobId, path, includeSystem, automatic, filters);
                break;
            case 3:
                task = new PackageScanJob(jobId, automatic);
                break;
            case 4:
                task = new ExistingUserPages(jobId, includeSystem, filters);
                break;
            case 5:
                task = new CompositeJob(jobId, includeSystem, filters);
                break;
            case 6:
                task = new ShuffledPackageScan(jobId, automatic);
                break;
            case 7:
                task = new ListScanTask(jobId, includeSystem, filters);
                break;
            case 8:
                // The mixed job runs a package part and a storage part, both given the negated id
                // (job 42 uses -42), with the package part marked automatic.
                task = new MixedScanJob(jobId, includeSystem, new ShuffledPackageScan(-jobId, true), new ExistingUserPages(-jobId, includeSystem, null), filters);
                break;
            case 10:
                MediaStoreJob mediaJob = new MediaStoreJob(jobId, path, includeSystem, automatic, filters);
                mediaJob.contentSource = data;
                task = mediaJob;
                break;
            default:
                throw new IllegalArgumentException("Unknown scan type " + type);
        }
        task.extras = extras;
        task.excludedPaths = data.getPendingJobIds();
        // The task is queued before it is saved, with its extras and excluded paths already set.
        enqueue(task);
        data.saveJob(task);
        return jobId;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Cancels the running job and every queued one.
     */
    public void clear() {
        cancelAll();
    }

    @Override
    public void onTaskStarted(Task2 tsk) {
        // A null task is ignored; otherwise state and start time are set before the job-started
        // broadcast.
        BaseScanTask task = (BaseScanTask) tsk;
        if (task != null) {
            task.state = Task2.TaskState.IN_PROGRESS;
            task.startTime = System.currentTimeMillis();
            notifier.broadcastStatus(ScanStatusNotifier.StatusChange.STATUS_CHANGE_JOB_STARTED, task, 0);
        }
    }

    @Override
    public void onTaskEnded(Task2 task) {
        notifier.reportCompleted((BaseScanTask) task);
    }

    @Override
    public void onStop() {
        // The reputation scan is cancelled directly; the analysis scanner only gets its cancelled
        // flag set, under its own lock.
        reputationScanner.cancelScan();
        synchronized (analysisScanner) {
            analysisScanner.cancelled = true;
        }
    }

    private boolean isStopped(BaseScanTask task) {
        boolean stopped;
        // Reads stopping under this object's lock; a job also stops once its own task is marked
        // cancelled, which ends that job without the worker stopping.
        synchronized (this) {
            stopped = this.stopping;
        }
        return stopped || task.state == Task2.TaskState.CANCELLED;
    }

    @Override
    public void handleMessage(Task2 tsk) {
        BaseScanTask task = (BaseScanTask) tsk;
        // A task that cannot enumerate its entries reports its own result code, or 100 when it
        // left none (0).
        if (!task.scan()) {
            notifier.reportError(task, task.resultCode != 0 ? task.resultCode : 100);
            return;
        }
        notifier.broadcastStatus(ScanStatusNotifier.StatusChange.STATUS_CHANGE_FILES_ENUMERATED, task, 0);
        ScanContext.ScanTrigger trigger = triggerOf(task);
        // Entries are pulled one at a time, so a stop is noticed before the next file rather than
        // only at the end of the job.
        BaseScanTask.ScanResult2 entry = task.nextResult();
        while (entry != null) {
            if (isStopped(task)) {
                task.resultCode = 103;
                break;
            }
            task.lastPath = entry.path;
            notifier.broadcastStatus(ScanStatusNotifier.StatusChange.STATUS_CHANGE_FILE_SCAN_STARTED, task, 0);
            ScanServiceImpl.ScanResultCode status = scanEntry(task, entry, trigger);
            // A cancel, an expired subscription or a lost connection ends the whole job.
            if (status == ScanServiceImpl.ScanResultCode.CANCELLED) {
                task.resultCode = 103;
                break;
            } else if (status == ScanServiceImpl.ScanResultCode.EXPIRED) {
                notifier.reportError(task, 102);
                break;
            } else if (status == ScanServiceImpl.ScanResultCode.AUTHENTICATION_ERROR || status == ScanServiceImpl.ScanResultCode.ERROR_NO_NETWORK) {
                notifier.reportError(task, 104);
                break;
            } else if (status == ScanServiceImpl.ScanResultCode.IDLE_SCAN_SIZE_LIMIT_EXCEEDED) {
                // Reaching the idle size limit ends the job without an error report.
                break;
            }
            // Each entry gets a fresh RetryTimer in task.details, which the reputation and
            // analysis scanners receive for the next file.
            task.details = new RetryTimer();
            // The volatile interval is read once per file, so a setInterval call takes effect from
            // the next pause; 0 or less means no pause.
            long pause = interval;
            if (pause > 0) {
                try {
                    Thread.sleep(pause);
                } catch (InterruptedException e) {
                    // An interrupt during the pause restores the interrupt flag and ends the loop
                    // as a normal end, with no error or cancel code.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            entry = task.nextResult();
        }
        int type = task.getType();
        // The follow-up worker starts for these types whether the loop ended normally or by a
        // break; types 2, 4 and 10 never start it.
        if (type == 1 || type == 3 || type == 5 || type == 6 || type == 7 || type == 8) {
            new ScanWorker(this, task, type).start();
        }
    }

    private static ScanContext.ScanTrigger triggerOf(BaseScanTask task) {
        switch (task.getType()) {
            case 1:
                // For types 1 and 2, followLinks picks the trigger: type 1 with followLinks true
                // is an install scan, false an API call. Types 3, 4 and 5 fall to API_CALL.
                return task.followLinks ? ScanContext.ScanTrigger.ON_INSTALL : ScanContext.ScanTrigger.API_CALL;
            case 2:
                return task.followLinks ? ScanContext.ScanTrigger.MEMCARD_INSERTED : ScanContext.ScanTrigger.API_CALL;
            case 6:
            case 8:
            case 10:
                return ScanContext.ScanTrigger.IDLE;
            case 7:
                return ScanContext.ScanTrigger.BOOT_SCAN;
            default:
                return ScanContext.ScanTrigger.API_CALL;
        }
    }

    /**
     * Scans one file or installed package, reports its result and returns it.
     */
    private ScanServiceImpl.ScanResultCode scanEntry(BaseScanTask task, BaseScanTask.ScanResult2 entry, ScanContext.ScanTrigger trigger) {
        ScanDataManager data = (ScanDataManager) this.repository;
        File file = new File(entry.path);
        ScanTarget target = new ScanTarget(entry.path, entry.name, entry.infected);
        ScanServiceImpl.ScanResultCode result;
        // The checks run in this order and the first match wins; only the final branch contacts
        // the scanners and records telemetry.
        if (!file.isFile() || !file.canRead()) {
            result = ScanServiceImpl.ScanResultCode.UNKNOWN_SKIPPED;
        } else if (data.isWhitelisted(entry.infected ? entry.name : entry.path)) {
            result = ScanServiceImpl.ScanResultCode.WHITELISTED;
        } else if (entry.infected && isUnchangedSystemPackage(data, entry.name)) {
            result = ScanServiceImpl.ScanResultCode.CLEAN_SYSTEM;
        } else if (FileTypeChecker.isKnownSample(file)) {
            ScanJob sample = new ElroRioUiState(file);
            VerdictUtils.setDetection(target, sample.getSha1(), null, true);
            result = ScanServiceImpl.ScanResultCode.INFECTED;
        } else {
            ApkInfo job = new ApkInfo(file);
            ScanContext context = new ScanContext(trigger);
            result = reputationScanner.runScan(job, target, task.details, context);
            if (result == ScanServiceImpl.ScanResultCode.UNKNOWN || result == ScanServiceImpl.ScanResultCode.UNKNOWN_PARTIAL) {
                result = analyse(job, target, task, context, trigger);
            }
            TelemetryManager.getInstance(ScanServiceImpl.appContext).recordScan(context);
        }
        LogUtil.log("[FileScanner] " + entry.path + ": " + result + " - JID: " + task.id);
        // On no network the result is neither reported nor removed from the store; handleMessage
        // reports the job error instead.
        if (result == ScanServiceImpl.ScanResultCode.ERROR_NO_NETWORK) {
            // Kept for the scan that runs when a network is available again (job type 10).
            data.getOrInsertKeyValue(entry.path, entry.name);
            return result;
        }
        // Expiry and authentication failures likewise leave the stored entry and send no per-file
        // result.
        if (result == ScanServiceImpl.ScanResultCode.EXPIRED
                || result == ScanServiceImpl.ScanResultCode.AUTHENTICATION_ERROR) {
            return result;
        }
        // Every other outcome, including UNKNOWN and WHITELISTED, clears the stored entry for this
        // path and is reported, infections first.
        data.deleteByKey(entry.path);
        if (result == ScanServiceImpl.ScanResultCode.INFECTED || result == ScanServiceImpl.ScanResultCode.INFECTED_PUA) {
            notifier.reportInfection(target, task);
        }
        notifier.reportResult(result, task);
        return result;
    }

    /**
     * A system package seen unchanged in several scans counts as clean without a lookup.
     */
    private static boolean isUnchangedSystemPackage(ScanDataManager data, String packageName) {
        try {
            PackageInfo info = ScanServiceImpl.appContext.getPackageManager().getPackageInfo(packageName, 0);
            // The && means recordPackageScan is called only for system apps; a package that is not
            // installed counts as not clean-system.
            return SystemAppChecker.isSystemApp(info) && data.recordPackageScan(info) == ScanServiceImpl.ScanResultCode.CLEAN_SYSTEM;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends an APK the reputation cloud has no verdict for to analysis. When the analysis asks for
     * a skeleton APK, one is built by its recipe and sent in place of the whole APK.
     */
    private ScanServiceImpl.ScanResultCode analyse(ApkInfo job, ScanTarget target, BaseScanTask task, ScanContext context, ScanContext.ScanTrigger trigger) {
        boolean testCall = UltralightSettings.getInstance().getBoolean("ULSETT_a4");
        // The trigger's name in lower case is the reason sent to analysis, e.g. BOOT_SCAN gives
        // "boot_scan".
        String reason = trigger.name().toLowerCase();
        ScanServiceImpl.ScanResultCode result = analysisScanner.scan(job, target, task.details, testCall, context, task.getProgress(), reason);
        if (result != ScanServiceImpl.ScanResultCode.USE_SKELETON) {
            return result;
        }
        String recipe = analysisScanner.response.getSkeletonRecipe();
        // A skeleton request with no recipe cannot be met, so the verdict stays UNKNOWN.
        if (recipe == null) {
            return ScanServiceImpl.ScanResultCode.UNKNOWN;
        }
        try {
            // The skeleton is written to the cache file for the source APK's SHA-1, overwriting
            // whatever it held.
            File skeleton = SkeletonCache.getInstance().getCachedFile(job.getSha1());
            SkeletonApkWorker worker = new SkeletonApkWorker(job.file, recipe);
            // Both streams close even when the copy fails; the worker's output is copied 8 KB at a
            // time.
            try (InputStream in = worker.pipeIn; OutputStream out = new FileOutputStream(skeleton)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            FileScanJob skeletonJob = new FileScanJob(skeleton);
            // The skeleton job is flagged and carries the source APK's SHA-1, SHA-256 and size
            // along with the skeleton file.
            skeletonJob.flagged = true;
            skeletonJob.sourceSha1 = job.getSha1();
            skeletonJob.sourceSha256 = job.getSha256();
            skeletonJob.sourceFileSize = job.file.length();
            result = analysisScanner.scan(skeletonJob, target, task.details, testCall, context, task.getProgress(), reason);
            // A second skeleton request is turned into UNKNOWN, so at most one skeleton is built
            // per file.
            return result == ScanServiceImpl.ScanResultCode.USE_SKELETON ? ScanServiceImpl.ScanResultCode.UNKNOWN : result;
        } catch (SkeletonException | IOException e) {
            LogUtil.log("[FileScanner] Skeleton APK failed: " + e.getMessage());
            // A failed build or copy is logged and yields UNKNOWN, which scanEntry reports as a
            // normal result.
            return ScanServiceImpl.ScanResultCode.UNKNOWN;
        }
    }
}
