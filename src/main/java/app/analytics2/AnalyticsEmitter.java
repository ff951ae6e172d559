package app.analytics2;

import app.analytics8.AnalyticsHelper;

/**
 * Holds the analytics helper.
 */
public final class AnalyticsEmitter {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * Creates a new instance of AnalyticsEmitter.
	 *
	 * @param analytics the analytics helper
	 */
	public AnalyticsEmitter(AnalyticsHelper analytics) {
		// The helper is stored as given; no events are emitted here.
		this.analytics = analytics;
	}
}
