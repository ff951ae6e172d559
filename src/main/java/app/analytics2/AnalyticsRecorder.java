package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * Holds the analytics helper.
 */
public final class AnalyticsRecorder {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of AnalyticsRecorder.
	 *
	 * @param analytics the analytics helper
	 */
	public AnalyticsRecorder(AnalyticsHelper analytics) {
		// The helper is stored as given, and nothing here uses it.
		this.analytics = analytics;
	}
}
