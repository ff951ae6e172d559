/*
 * Wraps a single AnalyticsHelper, set once at construction and exposed as a public final field.
 */
package app.analytics.events3;

import app.analytics8.AnalyticsHelper;

public final class AnalyticsConfig {
   public final AnalyticsHelper analyticsHelper;

   public AnalyticsConfig(AnalyticsHelper analyticsHelper) {
      this.analyticsHelper = analyticsHelper;
   }
}
