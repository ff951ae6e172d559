/*
 * Records breach news monitoring changes and threat alerts. Adding or deleting a service first
 * stores the new count in the analytics data store under one shared key. It then sends a Service
 * Monitoring Changed event with the old and new counts.
 */
package analytics.events

import app.analytics8.AnalyticsHelper
import app.analytics7.AnalyticsDataStore

class ServiceMonitoringEvents(
	private val analytics: AnalyticsHelper,
	private val settingsCache: AnalyticsDataStore
) {
	//Service Monitoring Changed with Service -> Breach News
	fun logServiceAdded(
		oldCount: Int,
		newCount: Int,
		responseCode: Int?,
		responseMessage: String
	) {
		// The count is written before tracking, so the stored value is the latest from either an
		// add or a delete; going from 2 to 3 stores "3".
		settingsCache.putString(
			"analytics.breach.service.count",
			"$newCount"
		)

		// A null response code becomes the text "null" through toString.
		val kpiKeys = KpiEventData(
			responseCode = responseCode.toString(),
			responseMessage = responseMessage
		)

		analytics.trackEvent("Service Monitoring Changed",
			hashMapOf(
				"change_type" to "added",
				"service" to "breach news",
				"breach_news.monitored_services.previous.count" to "$oldCount",
				"breach_news.monitored_services.new.count" to "$newCount",
			) + kpiKeys.toMap())
	}

	//Service Monitoring Deleted Changed with Service -> Breach News
	fun logServiceDeleted(
		oldCount: Int,
		newCount: Int,
		responseCode: Int?,
		responseMessage: String
	) {
		settingsCache.putString(
			"analytics.breach.service.count",
			"$newCount"
		)

		val kpiKeys = KpiEventData(
			responseCode = responseCode.toString(),
			responseMessage = responseMessage
		)

		analytics.trackEvent("Service Monitoring Changed",
			hashMapOf(
				"change_type" to "deleted",
				"service" to "breach news",
				"breach_news.monitored_services.previous.count" to "$oldCount",
				"breach_news.monitored_services.new.count" to "$newCount",
			) + kpiKeys.toMap())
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
			responseCode = responseCode.toString(),
			responseMessage = responseMessage ?: "null",
			errorMessage = errorMessage
		)

		// Unlike the device security version, this one puts the action in the event's own map
		// rather than in KpiEventData, so it sits beside the threat fields.
		analytics.trackEvent("Threat Alert",
			hashMapOf(
				"action" to action,
				"threat_category" to threatCategory,
				"threat_alert" to threatAlert,
				"threat_detection.datetime" to threatDetectedDateTime,
				"published_date" to threatPublishedDate,
			) + kpiKeys.toMap())
	}
}
