/*
 * Relays scan status events to an IdleWorker. A status change completes the worker's future with
 * success, saves the finish time and unregisters; warning 104 ends it with a retry. Findings are
 * broadcast only when the worker built its own scan manager. Start, error, progress and finish
 * events are ignored.
 */
package com.telteno.ufo.scanner.workers;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.work.ListenableWorker;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.ScanStatusCallback;
import com.telteno.ufo.ScanTarget;

public final class IdleWorkerScanCallback implements ScanStatusCallback {

    /**
     * Set by the IdleWorker constructor; the warning, result and status handlers dereference it,
     * so it must be set before registration.
     */
    public IdleWorker idleWorker;

    @Override
    public final void onStarted(int taskType, long progressReportIntervalMs, Bundle callbackData) {
        // Nothing.
    }

    @Override
    public final void onWarning(int code, Bundle callbackData, String message, long reportId) {
        // Warning code 104 ends the work with a retry.
        if (code == 104) {
            ScanServiceImpl sc = idleWorker.getScanManager();
            if (sc != null)
                sc.unregisterStatusCallback(idleWorker.mCallback);
            idleWorker.mSettableFeature.set(new ListenableWorker.Result.Retry());
        }
    }

    @Override
    public final void onError(long reportId, Bundle callbackData, String message) { }

    @Override
    public final void onProgress(int processedScanTargets, Bundle callbackData,
                                 String currentProgressMessage, long reportId) { }

    @Override
    public final void onFinished(int scannedTargets, long reportId, Bundle callbackData) { }

    @Override
    public final void onScanResult(ScanTarget infection, long reportId, Bundle callbackData) {
        if (!idleWorker.isObserversAvailable)
            idleWorker.sendInfectionBroadcast(infection);
    }

    @Override
    public final void onStatusChanged(int taskType, int status, long reportId, Bundle callbackData) {
        // Any status value completes the work. A completed future keeps its first result, so a
        // Retry already set by onWarning is not replaced, though the finish time is still saved.
        idleWorker.mSettableFeature.set(new ListenableWorker.Result.Success());
        idleWorker.saveFinishTime();
        ScanServiceImpl sc = idleWorker.getScanManager();
        if (sc != null)
            sc.unregisterStatusCallback(idleWorker.mCallback);
    }

    /**
     * One binder for the callback's lifetime, so unregistering finds the registered entry.
     */
    private final IBinder binder = new Binder();

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
