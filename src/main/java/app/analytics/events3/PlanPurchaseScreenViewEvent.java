package app.analytics.events3;

import app.analytics8.AnalyticsHelper;

/**
 * The screen-view events of the plan purchase: holds the AnalyticsHelper that sends them.
 */
public final class PlanPurchaseScreenViewEvent {
   public final AnalyticsHelper analytics;

   public PlanPurchaseScreenViewEvent(AnalyticsHelper analytics) {
      this.analytics = analytics;
   }
}
