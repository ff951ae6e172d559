/*
 * Holds an AnalyticsHelper and a CommonAttributesProvider, each set once by the constructor in a
 * public final field; the class declares no methods that use them.
 */
package app.analytics.events3;

import app.analytics8.AnalyticsHelper;
import app.analytics8.CommonAttributesProvider;

public final class AnalyticsTrackerWithAttributes {
   public final AnalyticsHelper analyticsHelper;
   public final CommonAttributesProvider commonAttributesProvider;

   public AnalyticsTrackerWithAttributes(AnalyticsHelper analyticsHelper, CommonAttributesProvider commonAttributesProvider) {
      this.analyticsHelper = analyticsHelper;
      this.commonAttributesProvider = commonAttributesProvider;
   }
}
