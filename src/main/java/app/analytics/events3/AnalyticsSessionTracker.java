/*
 * Keeps the constructor's AnalyticsHelper in a public final field and offers no other members.
 */
package app.analytics.events3;

import app.analytics8.AnalyticsHelper;

public final class AnalyticsSessionTracker {
   public final AnalyticsHelper analyticsHelper;

   public AnalyticsSessionTracker(AnalyticsHelper analyticsHelper) {
      this.analyticsHelper = analyticsHelper;
   }
}
