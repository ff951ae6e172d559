/*
 * When the settings step finishes, starts the upload step. Its callback reuses this object's
 * service and job parameters to end the job.
 */
package com.att.datacollection;

import android.app.job.JobParameters;

class UploadJobCallback implements UploadCallback {
    final DataCollectionUploadService service;
    final JobParameters parameters;

    UploadJobCallback(DataCollectionUploadService service, JobParameters parameters) {
        this.service = service;
        this.parameters = parameters;
    }

    @Override
    public void onTaskDone() {
        new DataCollectionTask(service,
                new JobFinishedCallback(this)).execute(2);
    }
}
