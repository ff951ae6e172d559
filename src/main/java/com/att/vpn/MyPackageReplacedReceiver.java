/*
 * After the app package is replaced, turns the VPN back on when the package-update preference and
 * the VPN-enabled preference are both set. It then cancels any pending scheduled job with id 1.
 * That cancellation runs whatever the preferences say.
 */
package com.att.vpn;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.att.vpnsdk.AttVpnConnection;

import java.util.List;

/**
 * BroadCast Receiver
 *
 * This receiver is called once the package has been replaced. It invokes @AttVpnConnection to establish the VPN appropriately.
 */
public class MyPackageReplacedReceiver extends BroadcastReceiver {
    private static final String TAG = "MyPackageReplacedReceiver";

    /**
     * Scans the pending jobs for id 1 and stops at the first match, since a job id names a single
     * job of the app.
     */
    private void cancelPendingJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pendingUpdateJobs = jobScheduler.getAllPendingJobs();
        for (JobInfo allPendingJob : pendingUpdateJobs) {
            if (allPendingJob.getId() == 1) {
                jobScheduler.cancel(1);
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Defaults to false, so unless something has set this flag, no VPN restart is attempted
        // after an update.
        boolean prefIsPackageUpdated = defaultSharedPreferences.getBoolean("com.att.vpn.package_update", false);

        if (prefIsPackageUpdated) {
            AttVpnConnection attVpnConnection = AttVpnConnection.getInstance(context.getApplicationContext());
            boolean prefIsEnabled = PreferenceManager.getDefaultSharedPreferences(attVpnConnection.context.getApplicationContext())
                    .getBoolean("com.att.vpn.vpn_is_enable", false);
            if (prefIsEnabled) {
                attVpnConnection.setVpnEnabled(true);
            }
        }
        // Runs outside the flag check, so the job is dropped even when the VPN is not restarted.
        cancelPendingJob(context);
    }
}
