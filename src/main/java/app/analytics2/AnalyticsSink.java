package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * Holds the analytics helper.
 */
public final class AnalyticsSink {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of AnalyticsSink.
	 *
	 * @param analytics the analytics helper
	 */
	public AnalyticsSink(AnalyticsHelper analytics) {
		// The helper is stored as given; nothing here records any events.
		this.analytics = analytics;
	}
}
