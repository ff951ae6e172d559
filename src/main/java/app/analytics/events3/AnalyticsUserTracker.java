/*
 * Holds the AnalyticsHelper passed to the constructor in a public final field and declares no
 * methods.
 */
package app.analytics.events3;

import app.analytics8.AnalyticsHelper;

public final class AnalyticsUserTracker {
   public final AnalyticsHelper analyticsHelper;

   public AnalyticsUserTracker(AnalyticsHelper analyticsHelper) {
      this.analyticsHelper = analyticsHelper;
   }
}
