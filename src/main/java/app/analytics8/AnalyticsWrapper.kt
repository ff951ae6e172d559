/*
 * Holds an AnalyticsHelper privately; the class declares no members of its own.
 */
package app.analytics8

class AnalyticsWrapper(private val analyticsHelper: AnalyticsHelper)
