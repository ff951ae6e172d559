/*
 * Holds a single AnalyticsHelper as a read-only property.
 */
package app.update

import app.analytics8.AnalyticsHelper

internal class AnalyticsHolder(val analyticsHelper: AnalyticsHelper)
