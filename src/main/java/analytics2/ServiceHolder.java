/*
 * Holds one AnalyticsHelper in a public final field, set once by the constructor.
 */
package analytics2;

import app.analytics8.AnalyticsHelper;

public final class ServiceHolder {
    public final AnalyticsHelper delegate;

    public ServiceHolder(AnalyticsHelper delegate) {
        this.delegate = delegate;
    }
}
