/*
 * Builds analytics strings that describe a subscriber's eligible plans and plan tier from an
 * eligibility store and feature flags. Each plan's fields are put in a map, passed through
 * EntryFormatter and joined with "&". Both subscriptionInfo and featureFlags are assigned from
 * outside after construction. featureFlags must be set before getKey or getSummary, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package app.analytics6

import app.account.EntryFormatter
import app.auth.ServiceEligibilityStore
import app.config6.FeatureStore

class PlanInfoProvider : DeviceInfo {
    @JvmField
    var subscriptionInfo: ServiceEligibilityStore? = null

    lateinit var featureFlags: FeatureStore
    override fun getName(): String {
            val serviceEligibility = subscriptionInfo?.serviceEligibility

            val analyticsData = buildString {
                // Plans are appended with no separator between them, and HashMap gives no fixed
                // field order within a plan. No eligibility data or no plans yields an empty
                // string.
                serviceEligibility?.eligiblePlans.orEmpty().forEach { eligiblePlan ->
                    val eligiblePlanHashMap = hashMapOf<String, String>()
                    eligiblePlanHashMap["code"] = eligiblePlan.code
                    eligiblePlanHashMap["description"] = eligiblePlan.description
                    eligiblePlanHashMap["isCurrentPlan"] = eligiblePlan.isCurrentPlan.toString()
                    eligiblePlanHashMap["tcId"] = eligiblePlan.tcId
                    eligiblePlanHashMap["tcAccepted"] = eligiblePlan.isTcAccepted.toString()
                    eligiblePlanHashMap["monthlyCharge"] = eligiblePlan.monthlyCharge.toString()

                    append(eligiblePlanHashMap.entries.joinToString(separator = "&", transform = EntryFormatter))
                }
            }

            return analyticsData
        }

    override fun getLabel(isCurrentPlan: Boolean): String {
        // Unlike getName, this throws a NullPointerException when subscriptionInfo is null. Only
        // plans whose isCurrentPlan equals the argument are included.
        val serviceEligibility = subscriptionInfo!!.serviceEligibility

        val analyticsData = buildString {
            serviceEligibility?.eligiblePlans.orEmpty().forEach { eligiblePlan ->
                if (isCurrentPlan == eligiblePlan.isCurrentPlan) {
                    val eligiblePlanHashMap = hashMapOf<String, String>()
                    eligiblePlanHashMap["code"] = eligiblePlan.code
                    // Only this method rewrites the description, so "Gold Offer" becomes "Gold
                    // Plan".
                    eligiblePlanHashMap["description"] = eligiblePlan.description.replace("Offer", "Plan")
                    eligiblePlanHashMap["isCurrentPlan"] = eligiblePlan.isCurrentPlan.toString()
                    eligiblePlanHashMap["tcId"] = eligiblePlan.tcId
                    eligiblePlanHashMap["tcAccepted"] = eligiblePlan.isTcAccepted.toString()
                    eligiblePlanHashMap["monthlyCharge"] = eligiblePlan.monthlyCharge.toString()

                    append(eligiblePlanHashMap.entries.joinToString(separator = "&", transform = EntryFormatter))
                }
            }
        }

        return analyticsData
    }

    override fun isEnabled(): Boolean {
            val eligiblePlans =
                subscriptionInfo?.serviceEligibility?.eligiblePlans
            // Returns true when no plan is current, including when there is no eligibility data or
            // no plans at all.
            for (eligiblePlans2 in eligiblePlans.orEmpty()) {
                if (eligiblePlans2.isCurrentPlan) {
                    return false
                }
            }
            return true
        }

    override fun getKey(): String {
            val pendingActivation = featureFlags.contains("pending_activate")
            val suffix = if (featureFlags.contains("tier_premium")) "advanced" else "basic"
            // suffix is always "advanced" or "basic", so the result is, for example, "basic
            // pending" exactly when pending_activate is present.
            return if (suffix != "null" && pendingActivation) "$suffix pending" else suffix
        }

    override fun getValue(): String {
            val serviceEligibility = subscriptionInfo?.serviceEligibility
            val planInfo = hashMapOf<String, String>()

            if (serviceEligibility != null) {
                planInfo["serviceId"] = serviceEligibility.serviceId
                planInfo["isEligible"] = serviceEligibility.isEligible.toString()
                planInfo["languagePreference"] = serviceEligibility.languagePreference.toString()
            }

            // With no eligibility data the map is empty and the result is an empty string.
            return planInfo.entries.joinToString(separator = "&", transform = EntryFormatter)
        }

    override fun getSummary(): String {
            // Uses the same tier_premium check as getKey, but reports "premium" instead of
            // "advanced".
            return if (featureFlags.contains("tier_premium")) "premium" else "basic"
        }
}
