package app.info;

import app.analytics.events3.AnalyticsTracker2;

/**
 * Hands the block list screen its view model (get, which MyBlockListViewModelFactory returns) and
 * the screen-view analytics (config).
 */
public interface DaggerViewModelProvider {
    Object get();

    AnalyticsTracker2 config();

    interface Builder extends app.init2.Provider<DaggerViewModelProvider> {
        DaggerViewModelProvider build();
    }
}
