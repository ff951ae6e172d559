/*
 * Holds an analytics helper in a public final field and nothing more.
 */
package analytics;

import app.analytics8.AnalyticsHelper;

public final class CredentialHolder {
    public final AnalyticsHelper store;

    public CredentialHolder(AnalyticsHelper helper) {
        store = helper;
    }
}
