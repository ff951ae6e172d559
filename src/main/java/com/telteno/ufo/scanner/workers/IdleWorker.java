/*
 * Runs as a WorkManager job that decides whether to start a background scan and, if it starts one,
 * leaves its future open until the scan reports back. startWork loads the settings, telemetry and
 * scan-data stores and sets the cooldown. It then ends early if no scan manager can be obtained,
 * the network does not suit the settings, a scan finished recently or an idle scan is already
 * queued. Otherwise it registers mCallback and starts a type 8 or type 6 scan.
 * IdleWorkerScanCallback later completes mSettableFeature and calls saveFinishTime, whose stored
 * time feeds timeDifference on the next run.
 */
package com.telteno.ufo.scanner.workers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.ScanStatusCallback;
import com.telteno.ufo.ScanTarget;
import com.telteno.ufo.UltralightSettings;
import com.telteno.ufo.contentprovider.ScanDataManager;
import com.google.common.util.concurrent.ListenableFuture;

import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;

import app.service.ForegroundServiceHost;
import app.scan.LogUtil;
import app.state.ScanState;
import app.scan4.Task2;
import app.scan4.TaskWorker;
import app.telemetry.TelemetryManager;
import app.telemetry.TelemetryReport;

@SuppressLint("RestrictedApi")
public class IdleWorker extends ListenableWorker implements ForegroundServiceHost {

    private static final String RELEASE_LOG_TAG = "idl_w";

    private static final String LOG_TAG = "IdleWorker";
    private UltralightSettings mStorage;
    private TelemetryManager mTelemetryStorage;
    private ScanDataManager mContentProvider;
    /**
     * Created anew by each startWork call; the early exits complete it before returning, while on
     * the scan paths only the callback completes it.
     */
    SettableFuture<Result> mSettableFeature;
    /**
     * startWork replaces this before it is read: one hour when ULSETT_a20 is set, otherwise the
     * time elapsed since local midnight.
     */
    private long coolDownTime = 43200000; // 12 hours
    /**
     * One instance for the worker's lifetime, so the object passed to registerStatusCallback is
     * the same one later unregistered.
     */
    final ScanStatusCallback mCallback;
    private ScanServiceImpl mScanManager;
    /**
     * True when the shared ScanState.scanManager was reused, false when this worker built its own;
     * the callback broadcasts findings only in the false case.
     */
    boolean isObserversAvailable = false;

    public IdleWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);

        IdleWorkerScanCallback callback = new IdleWorkerScanCallback();
        callback.idleWorker = this;
        mCallback = callback;
    }

    @Override
    public void forceStop() {
        // Do nothing for now.
    }

    /**
     * The scan runs as foreground work of this worker.
     */
    @Override
    public void callStartForeground(int notificationId, Notification notification) {
        setForegroundAsync(new ForegroundInfo(notificationId, notification));
    }

    @Override
    public void callStopForeground(boolean removeNotification) {
        // A worker leaves the foreground when its work ends.
    }

    /**
     * Caches the manager in mScanManager and prefers the shared ScanState.scanManager. If that is
     * null, it builds a ScanServiceImpl with this worker as its ForegroundServiceHost. A
     * CertificateException returns null and leaves the cache empty, so the next call tries again.
     */
    final ScanServiceImpl getScanManager() {
        if (mScanManager != null) {
            return mScanManager;
        }

        mScanManager = ScanState.scanManager;
        isObserversAvailable = true;

        if (mScanManager == null) {
            isObserversAvailable = false;
            try {
                mScanManager = new ScanServiceImpl(getApplicationContext(), this);
            } catch (CertificateException exception) {
                return null;
            }
        }

        return mScanManager;
    }

    /**
     * Gives milliseconds since local midnight today, for example 52,200,000 at 14:30, and close to
     * zero just after midnight.
     */
    private long getTimeDifferenceFromMidnightInMillis() {
        Calendar now = Calendar.getInstance();

        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        return now.getTimeInMillis() - midnight.getTimeInMillis();
    }

    /**
     * A running type 8 task returns true before the queue is touched. Otherwise the queue is
     * walked from the front: queue [6, 5, 8, 6] loses the 6 and the 5 and returns true with [8, 6]
     * left, while [6, 1] is emptied and gives false.
     */
    private boolean isIdleScanAlreadyOngoing() {
        TaskWorker scanWorker = getScanManager().fullScanner;
        synchronized (scanWorker) {
            // Task type 8 is the idle scan of everything.
            if (scanWorker.current != null && scanWorker.current.getType() == 8) {
                return true;
            }

            // Queued tasks of other types are dropped while looking.
            Iterator<? extends Task2> it = scanWorker.queue.iterator();
            while (it.hasNext()) {
                Task2 task = it.next();
                if (8 == task.getType()) {
                    return true;
                }
                it.remove();
            }

            return false;
        }
    }

    /**
     * Passes when ULSETT_a14 is set and the active network is metered, or when ULSETT_a3 is set
     * and it is mobile, or when it is neither metered nor mobile. With both settings off, a
     * metered or mobile network fails. If the lookup throws before the metered flag is read, both
     * flags stay false and the check passes.
     */
    @SuppressLint("MissingPermission")
    private boolean isMetNetworkConditions() {
        boolean isWifiConnected = false;
        boolean isMobileConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            isWifiConnected = connectivityManager.isActiveNetworkMetered();

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isMobileConnected = activeNetwork != null
                    && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;

        } catch (Exception e) {
            e.getMessage();
            isMobileConnected = false;
        }

        return (mStorage.getBoolean("ULSETT_a14") && isWifiConnected
                || mStorage.getBoolean("ULSETT_a3") && isMobileConnected
                || !(isWifiConnected || isMobileConnected));
    }

    /**
     * With the midnight cooldown at 14:00, a saved finish at 09:00 (5 hours ago) counts as recent,
     * while one at 23:00 yesterday (15 hours ago) does not; the scan-data store is asked about the
     * given job type over the same window.
     */
    private boolean scanFinishedRecently(int jobType) {
        return mContentProvider.hasRecentJob(jobType, coolDownTime) || timeDifference() < coolDownTime;
    }

    /**
     * Measures from the finish time that saveFinishTime stored under ULSETT_z17.
     */
    private long timeDifference() {
        return System.currentTimeMillis() - mStorage.getLong("ULSETT_z17");
    }

    @Override
    public ListenableFuture<Result> startWork() {
        Context context = getApplicationContext();
        mSettableFeature = SettableFuture.create();
        mStorage = UltralightSettings.getOrCreate(context);
        mTelemetryStorage = TelemetryManager.getInstance(context);
        mContentProvider = ScanDataManager.getInstance(context);
        if (mStorage.getBoolean("ULSETT_a20")) {
            coolDownTime = 3600000; // 1 hour
        } else {
            coolDownTime = getTimeDifferenceFromMidnightInMillis();
        }

        if (getScanManager() == null) {
            LogUtil.log("idl_w error with scanner");
            mSettableFeature.set(new Result.Failure());
            return mSettableFeature;
        }

        if (!isMetNetworkConditions()) {
            LogUtil.log("idl_w error with network conditions");
            mSettableFeature.set(new Result.Failure());
            return mSettableFeature;
        }

        // Both checks run before the test, so queued tasks of other types are pruned even when a
        // recent scan alone would end the work.
        boolean isRecentScanned = scanFinishedRecently(5);
        boolean isIdleAllAlreadyOngoing = isIdleScanAlreadyOngoing();

        if (isRecentScanned || isIdleAllAlreadyOngoing) {
            StringBuilder str = new StringBuilder(RELEASE_LOG_TAG)
                    .append(" scanned recently: ")
                    .append(isRecentScanned)
                    .append(", ")
                    .append(isIdleAllAlreadyOngoing);
            LogUtil.log(str.toString());
            mSettableFeature.set(new Result.Success());
            return mSettableFeature;
        }

        // ULSETT_a15 selects the type 8 scan, which depends only on the job type 5 check above.
        // The type 6 scan also requires that no job type 1 finished within coolDownTime. In both
        // cases mCallback is registered before startScan is called.
        if (mStorage.getBoolean("ULSETT_a15")) {
            mTelemetryStorage.recordAge(timeDifference());
            getScanManager().registerStatusCallback(mCallback);
            ScanServiceImpl scanManager = getScanManager();
            LogUtil.log("Automatic start IDLEScanAll scan");
            scanManager.fullScanner.startScan(8, null, false, true, false, scanManager.scanOptions, null);
        } else {
            if (scanFinishedRecently(1)) {
                LogUtil.log("idl_w packages scanned recently");
                // No scan is started and no callback is registered here, so the future is
                // completed directly.
                mSettableFeature.set(new Result.Success());
            } else {
                mTelemetryStorage.recordAge(timeDifference());
                getScanManager().registerStatusCallback(mCallback);
                ScanServiceImpl scanManager = getScanManager();
                LogUtil.log("Idle scan installed apps run");
                LogUtil.log("Automatic start IDLEScanPackages scan");
                scanManager.fullScanner.startScan(6, null, false, true, false, scanManager.scanOptions, null);
            }
        }

        // On both scan paths the future is still unset here, and WorkManager keeps the work open
        // until the callback sets a result.
        return mSettableFeature;
    }

    /**
     * Stores the time the idle scan finished and counts it in the telemetry report.
     */
    final void saveFinishTime() {
        mStorage.putLong(System.currentTimeMillis(), "ULSETT_z17");
        TelemetryManager telemetry = mTelemetryStorage;
        synchronized (telemetry) {
            if (telemetry.enabled) {
                TelemetryReport report = telemetry.stats;
                report.waitHist.bucket0 += 1;
                // The counter is incremented whenever telemetry is enabled. The report JSON is
                // written, indented four spaces, to the encrypted ULSETT_z28 entry only when no
                // snapshot is pending.
                if (!telemetry.snapshotPending) {
                    UltralightSettings settings = UltralightSettings.getInstance();
                    try {
                        settings.putEncryptedString("ULSETT_z28", report.toJson().toString(4));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The intent reaches only receivers that hold the permission formed from this app's package
     * name plus .permission.infectionbroadcast.
     */
    final void sendInfectionBroadcast(ScanTarget infection) {
        Intent intent = new Intent("com.telteno.action.infection");
        intent.putExtra("com.telteno.extra_infection", infection);
        String permission = getApplicationContext().getPackageName() + ".permission.infectionbroadcast";
        getApplicationContext().sendBroadcast(intent, permission);
    }
}
