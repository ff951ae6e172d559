/*
 * Pairs an AnalyticsHelper with AnalyticsSettings, each assigned once by the constructor to a
 * public final field; no methods here combine the two.
 */
package app.analytics.events3;

import app.analytics.settings.AnalyticsSettings;
import app.analytics8.AnalyticsHelper;

public final class AnalyticsSettingsTracker {
   public final AnalyticsHelper analyticsHelper;
   public final AnalyticsSettings analyticsSettings;

   public AnalyticsSettingsTracker(AnalyticsHelper analyticsHelper, AnalyticsSettings analyticsSettings) {
      this.analyticsHelper = analyticsHelper;
      this.analyticsSettings = analyticsSettings;
   }
}
