/*
 * Bundles four dependencies, an analytics helper, a threat reporter, a store and a settings
 * source, so they can be passed around as one object; it holds them in public final fields and
 * adds no behaviour.
 */
package analytics.events;

import app.analytics8.AnalyticsHelper;
import app.analytics8.ThreatReporter;
import app.analytics6.Store;

import dailycheckin.SettingsSource;

public final class SecurityFeatureComponents {

    public final AnalyticsHelper analytics;
    public final ThreatReporter featureRepository;
    public final Store alertRepository;
    public final SettingsSource scanStore;

    public SecurityFeatureComponents(
        AnalyticsHelper analytics,
        ThreatReporter featureRepository,
        Store alertRepository,
        SettingsSource scanStore
    ) {

        this.analytics = analytics;
        this.featureRepository = featureRepository;
        this.alertRepository = alertRepository;
        this.scanStore = scanStore;
    }
}
