/*
 * Sends a purchase event with a fixed store and source, taking the plan tier from the device info
 * key.
 */
package analytics.events

import app.analytics6.DeviceInfo
import app.analytics8.AnalyticsHelper

class InAppPurchaseEvents(
	private val analytics: AnalyticsHelper,
	private val deviceInfo: DeviceInfo

) {
	// In App Subscription Purchased
	fun logInAppPurchase(
		responseCode: Int,
		responseMessage: String?,
		sku: String,
		premiumCharges: String,
	) {
		// A null response message is sent as an empty string here, not as the text "null" that
		// other events use.
		analytics.trackEvent(
			"In App Subscription Purchased", hashMapOf(
				"response_message" to responseMessage.orEmpty(),
				"response_code" to responseCode.toString(),
				"subscription.plan_tier" to deviceInfo.key,
				"subscription.price" to premiumCharges,
				"subscription.sku" to sku,
				"subscription.store" to "google play store",
				"event_source" to "mobile app client"
			)
		)
	}
}
