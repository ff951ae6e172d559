package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * The upsell (provision click) events: holds the AnalyticsHelper that sends them.
 */
public final class UpsellTracker {
   public final AnalyticsHelper analytics;

   public UpsellTracker(AnalyticsHelper analytics) {
      this.analytics = analytics;
   }
}
