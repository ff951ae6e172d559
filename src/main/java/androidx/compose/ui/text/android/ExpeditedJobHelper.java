/*
 * Marks a job builder's job as expedited through the JobInfo builder API.
 */
package androidx.compose.ui.text.android;

import android.app.job.JobInfo;

public final class ExpeditedJobHelper {
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
