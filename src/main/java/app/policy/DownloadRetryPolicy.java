package app.policy;

import app.device2.ConnectivityHelper;

/**
 * Whether a policy check runs now. Until a policy has been downloaded every check runs; after
 * that, updates wait while the data saver restricts background data.
 */
public final class DownloadRetryPolicy {
    public final ConnectivityHelper connectivity;

    public DownloadRetryPolicy(ConnectivityHelper connectivity) {
        this.connectivity = connectivity;
    }

    public boolean shouldAttempt(boolean lastSucceeded) {
        return !lastSucceeded || !"Enabled".equals(connectivity.getDataSaverStatus());
    }
}
