/*
 * Sends device security analytics for a scan-and-delete use and for a threat alert, each with
 * response fields built through KpiEventData.
 */
package analytics.events

import app.analytics8.AnalyticsHelper

class DeviceSecurityEvents(
	private val analytics: AnalyticsHelper
) {

	fun logDeviceScanUsed(
		responseCode: Int,
		errorMessage: String? = null,
		responseMessage: String? = null,
		isApp: Boolean
	) {

		// isApp picks the app or file wording for both the feature name and the action. A null
		// response message is sent as the text "null".
		val kpiKeys = KpiEventData(
			featureName = if (isApp) "app scan" else "file scan",
			action = if (isApp) "app deleted" else "file deleted",
			responseCode = responseCode.toString(),
			responseMessage = responseMessage ?: "null",
			errorMessage = errorMessage
		)

		analytics.trackEvent("Device Security Feature Used", kpiKeys.toMap())
	}

	fun logThreatAlert(
		responseCode: Int,
		errorMessage: String?,
		responseMessage: String? = null,
		action: String,
		threatCategory: String,
		threatAlert: String,
		threatDetectedDateTime: String,
		threatPublishedDate: String
	) {

		val kpiKeys = KpiEventData(
			action = action,
			responseCode = responseCode.toString(),
			responseMessage = responseMessage ?: "null",
			errorMessage = errorMessage
		)

		// The action travels inside the KPI map. The threat fields come first, and the KPI keys
		// are merged after them.
		analytics.trackEvent("Threat Alert",
			hashMapOf(
				"threat_category" to threatCategory,
				"threat_alert" to threatAlert,
				"threat_detection.datetime" to threatDetectedDateTime,
				"published_date" to threatPublishedDate,
			) + kpiKeys.toMap())
	}

}
