/*
 * Exposes a metrics builder and an analytics listener on top of an application provider.
 */
package app.analytics;

import app.config2.ApplicationProvider;
import app.metrics.MetricsBuilder;

public interface AnalyticsComponent extends ApplicationProvider {

    MetricsBuilder getLogger();

    AnalyticsListener getListener();
}
