/*
 * Last link of the chain: after the upload step, reports the job finished without asking for a
 * reschedule.
 */
package com.att.datacollection;

class JobFinishedCallback implements UploadCallback {
    private final UploadJobCallback outer;

    JobFinishedCallback(UploadJobCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onTaskDone() {
        outer.service.jobFinished(outer.parameters, false);
    }
}
