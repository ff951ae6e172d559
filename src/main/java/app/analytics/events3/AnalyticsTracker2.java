/*
 * Stores the constructor's AnalyticsHelper in one public final field and declares no methods.
 */
package app.analytics.events3;

import app.analytics8.AnalyticsHelper;

public final class AnalyticsTracker2 {
   public final AnalyticsHelper analyticsHelper;

   public AnalyticsTracker2(AnalyticsHelper analyticsHelper) {
      this.analyticsHelper = analyticsHelper;
   }
}
