package analytics.events

import app.analytics8.AnalyticsHelper

/**
 * The "Permissions Changed" event: a permission's state before and after a request (the analytics
 * router reports it under the permission's readable label).
 */
class PermissionEvents(val analytics: AnalyticsHelper) {
	fun trackPermissionChange(permission: String, previousState: String, newState: String) {
		analytics.trackEvent("Permissions Changed",
			hashMapOf("permission" to permission, "previous_state" to previousState, "new_state" to newState))
	}
}
