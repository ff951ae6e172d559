package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * Holds the analytics helper.
 */
public final class AnalyticsReporter {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of AnalyticsReporter.
	 *
	 * @param analytics the analytics helper
	 */
	public AnalyticsReporter(AnalyticsHelper analytics) {
		// The helper is stored as given; this class reports nothing itself.
		this.analytics = analytics;
	}
}
