package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * Holds the analytics helper.
 */
public final class AnalyticsSender {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of AnalyticsSender.
	 *
	 * @param analytics the analytics helper
	 */
	public AnalyticsSender(AnalyticsHelper analytics) {
		// The helper is stored as given; nothing in this class sends events.
		this.analytics = analytics;
	}
}
