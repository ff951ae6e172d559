package analytics.events

import app.analytics6.DeviceInfo
import app.analytics8.AnalyticsHelper

class AccountChangeEvents(
	private val analytics: AnalyticsHelper,
	private val accountState: DeviceInfo
) {
	//User Account Changed
	fun logAccountChanged(isDeleted: Boolean) {
		// The current plan comes from summary, and the previous tier is worked out from it below.
		val previousPlan =
			accountState.summary
		// The previous tier is taken as the other tier: "premium" gives "basic", and any other
		// value, including empty, gives "premium".
		val previousSubscription = if (previousPlan == "premium") "basic" else "premium"

		analytics.trackEvent(
			"User Account Changed", hashMapOf(
				"event_source" to "mobile app client", //this is always mobile app
				"account_state.previous" to "active", //if the account is deleted, previous state should be active
				"account_state.new" to if (isDeleted) "deleted" else "active", //if the account is deleted, those new state should be deleted
				"subscription.plan_tier.previous" to previousSubscription,
				"subscription.plan_tier.new" to previousPlan,
				"service_eligibility.previous.key-value_list" to accountState.value,
				"service_eligibility.new.key-value_list" to accountState.value,
				"service_eligibility.eligiblePlans.previous.key-value_list" to accountState.getLabel(
					false
				),
				"service_eligibility.eligiblePlans.new.key-value_list" to accountState.getLabel(true)
			)
		)
	}
}
