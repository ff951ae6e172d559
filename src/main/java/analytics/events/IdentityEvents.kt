/*
 * Sends an Identity Changed event with response code 200 on success and 404 otherwise.
 * KpiEventData writes the identity type as the enum's type text.
 */
package analytics.events

import app.account.SensitiveDataType
import app.analytics8.AnalyticsHelper

class IdentityEvents(private val analytics: AnalyticsHelper) {
	//Identity Changed
	fun logIdentityChanged(sensitiveDataType: SensitiveDataType, changeType: String, isSuccess: Boolean, errorMessage: String? = null, responseMessage: String = "null") {
		val kpiKeys = KpiEventData(
			changeType = changeType,
			responseCode = if (isSuccess) "200" else "404",
			responseMessage = responseMessage,
			errorMessage = errorMessage,
			identityType = sensitiveDataType,
		)

		kpiKeys.toMap()
		analytics.trackEvent("Identity Changed", kpiKeys.toMap())
	}
}
