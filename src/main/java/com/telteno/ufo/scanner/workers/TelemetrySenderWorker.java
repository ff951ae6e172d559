/*
 * Sends a telemetry snapshot when the network suits the settings and, outside debug mode, at least
 * 12 hours have passed since the last successful send. doWork takes a snapshot from
 * TelemetryManager, hands it to TelemetrySender, stores the send time on success and ends the
 * snapshot on every path after taking it.
 */
package com.telteno.ufo.scanner.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telteno.ufo.UltralightSettings;

import app.telemetry.TelemetryManager;
import app.telemetry.TelemetryReport;
import app.telemetry.TelemetrySender;

public class TelemetrySenderWorker extends Worker {

    private static final String LOG_TAG = "TelemetrySenderWorker";

    public TelemetrySenderWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public Result doWork() {
        UltralightSettings storage = UltralightSettings.getOrCreate(getApplicationContext());
        boolean debug = storage.getBoolean("ULSETT_a20");

        // ULSETT_a20 skips the interval test but not the network test. Every path returns Success,
        // so a skipped or failed send never reaches WorkManager as a failure.
        if (!isMetNetworkConditions(storage) || (!debug && isTimePast(storage))){
            return new Result.Success();
        }

        TelemetryManager telemetry = TelemetryManager.getInstance(getApplicationContext());

        boolean success = false;
        try {
            TelemetryReport report = telemetry.takeSnapshot();
            if (report != null) {
                success = new TelemetrySender(getApplicationContext()).send(report);
                if (success) {
                    storage.putLong(System.currentTimeMillis(), "ULSETT_z20");
                }
            }

        } finally {
            // Runs even if sending throws, with false unless the send succeeded. ULSETT_z20
            // changes only on success, so after a failed send the next run is not held back by the
            // interval.
            telemetry.endSnapshot(success);
        }

        return new Result.Success();
    }

    /**
     * Applies the same rule as the IdleWorker network check, reading the flags from the given
     * settings.
     */
    @SuppressLint("MissingPermission")
    private boolean isMetNetworkConditions(UltralightSettings storage) {
        boolean isWifiConnected = false;
        boolean isMobileConnected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            isWifiConnected = connectivityManager.isActiveNetworkMetered();

            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isMobileConnected = activeNetwork != null && activeNetwork.getType() ==
                    ConnectivityManager.TYPE_MOBILE;

        } catch (Exception e) {
            e.getMessage();
            isMobileConnected = false;
        }

        return (storage.getBoolean("ULSETT_a14") && isWifiConnected
                || storage.getBoolean("ULSETT_a3") && isMobileConnected
                || !(isWifiConnected || isMobileConnected));
    }

    /**
     * True while the last successful send is under 12 hours old. For example, a send at 08:00
     * checked at 15:00 gives 7 hours and true, so doWork skips.
     */
    private boolean isTimePast(UltralightSettings storage) {
        long coolDownTime = 12 * 3600000; // 12 hours

        long timeDifference = System.currentTimeMillis() -
                storage.getLong("ULSETT_z20");

        return coolDownTime > timeDifference;
    }
}
