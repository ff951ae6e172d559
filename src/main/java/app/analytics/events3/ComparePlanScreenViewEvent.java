package app.analytics.events3;

import app.analytics8.AnalyticsHelper;

/**
 * The screen-view events of the compare-plans screen: holds the AnalyticsHelper that sends them.
 */
public final class ComparePlanScreenViewEvent {
   public final AnalyticsHelper analytics;

   public ComparePlanScreenViewEvent(AnalyticsHelper analytics) {
      this.analytics = analytics;
   }
}
