/*
 * Immutable wrapper that only holds the given AnalyticsListener in a final field.
 */
package app.holder4;

import app.analytics.AnalyticsListener;

public final class ConfigHolder {

    public final AnalyticsListener config;

    public ConfigHolder(AnalyticsListener config) {
        this.config = config;
    }
}
