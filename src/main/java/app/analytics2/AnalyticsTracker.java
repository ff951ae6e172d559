package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * Holds the analytics helper.
 */
public final class AnalyticsTracker {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of AnalyticsTracker.
	 *
	 * @param analytics the analytics helper
	 */
	public AnalyticsTracker(AnalyticsHelper analytics) {
		// The helper is stored as given; nothing here tracks events.
		this.analytics = analytics;
	}
}
