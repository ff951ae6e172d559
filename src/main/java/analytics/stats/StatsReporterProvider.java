/*
 * Adds a way to obtain a StatsReporter to the application provider contract.
 */
package analytics.stats;

import app.config2.ApplicationProvider;
import com.peltara.analyticsfeature.internal.StatsReporter;

public interface StatsReporterProvider extends ApplicationProvider {

    StatsReporter getStatsReporter();
}
