/*
 * Keeps the AnalyticsHelper given to the constructor in a public final field and does nothing
 * else.
 */
package app.analytics.events3;

import app.analytics8.AnalyticsHelper;

public final class AnalyticsErrorTracker {
   public final AnalyticsHelper analyticsHelper;

   public AnalyticsErrorTracker(AnalyticsHelper analyticsHelper) {
      this.analyticsHelper = analyticsHelper;
   }
}
