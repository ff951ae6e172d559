/*
 * Wraps one AnalyticsHelper in a public final field set at construction.
 */
package analytics.click;

import app.analytics8.AnalyticsHelper;

public final class RepoHolder {
    public RepoHolder(AnalyticsHelper repo) {
        this.repository = repo;
    }

    public final AnalyticsHelper repository;
}
