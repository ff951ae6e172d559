/*
 * Job entry point that starts the two-step data-collection chain when the VPN is enabled: settings
 * first, then the upload.
 */
package com.att.datacollection;

import android.app.job.JobParameters;
import android.app.job.JobService;

import logging3.Logs;
import app.vpn.VpnSettings;

public class DataCollectionUploadService extends JobService {
    public static final String TAG = DataCollectionUploadService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters params) {
        Logs.info(TAG, "on start job: " + params.getJobId());
        if (VpnSettings.isVpnEnabled(this)) {
            new DataCollectionTask(this, new UploadJobCallback(this , params) ).execute(1);
        }
        // True tells the system the work continues asynchronously and the job stays active until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the system to reschedule a job stopped early.
        return true;
    }


}
