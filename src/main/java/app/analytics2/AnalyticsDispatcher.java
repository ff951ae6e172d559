package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * Holds the analytics helper.
 */
public final class AnalyticsDispatcher {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of AnalyticsDispatcher.
	 *
	 * @param analytics the analytics helper
	 */
	public AnalyticsDispatcher(AnalyticsHelper analytics) {
		// The helper is stored as given; this class dispatches nothing itself.
		this.analytics = analytics;
	}
}
