/*
 * Starts UltralightService in reaction to a broadcast, but only when several checks pass.
 * onReceive requires the ConfigState singleton to be active and then ready, and the boolean
 * setting under key "ULSETT_a21" to be true. It then hands off to
 * notifyScannerAboutNetworkAvailable. That method sends the service intent only if ScanDataManager
 * returns at least one key-value row and reports no active job id.
 */
package com.telteno.ufo.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;

import app.scan.ForegroundServiceHelper;

import com.telteno.ufo.UltralightService;
import com.telteno.ufo.UltralightSettings;
import com.telteno.ufo.contentprovider.ScanDataManager;
import app.network.ConfigState;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "NetworkStateChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigState cfgState = ConfigState.getInstance();

        boolean enabled;
        // The flag is read under the ConfigState instance's monitor and copied to a local, so the
        // lock is released before init and isReady run.
        synchronized (cfgState) {
            enabled = cfgState.active;
        }

        if (!enabled) {
            return;
        }

        // init runs before isReady, so readiness is judged on state prepared with this context.
        cfgState.init(context);

        if (cfgState.isReady(context)) {
            final UltralightSettings settings = UltralightSettings.getInstance();

            final boolean isInternetAutoScanEnabled = settings.getBoolean("ULSETT_a21");

            if (isInternetAutoScanEnabled) {
                notifyScannerAboutNetworkAvailable(context);
            }
        } else {
            return;
        }
    }

    private static void notifyScannerAboutNetworkAvailable(Context context) {
        try {
            ScanDataManager provider = ScanDataManager.getInstance(context);
            MatrixCursor cursor = provider.queryKeyValues();

            // A null cursor means nothing is started; otherwise the cursor is closed as soon as
            // its row count is known, before the next query.
            if (cursor != null) {
                int count = cursor.getCount();

                cursor.close();

                if (count == 0) {
                    return;
                }
                // A non-negative id from findActiveJobId stops here, so no start request is sent
                // while ScanDataManager reports an active job.
                if (ScanDataManager.getInstance(context).findActiveJobId() >= 0) {
                    return;
                }

                Intent svcIntent = new Intent(context, UltralightService.class);
                svcIntent.putExtra("extra_data_starttype", -11);

                ForegroundServiceHelper.startServiceSafely(context, svcIntent);
            }

        } catch (UnsupportedOperationException exception) {
            exception.getMessage();
        }
    }
}
