package app.billing

import app.logging5.PaymentPlanResult
import billing2.BillingHistoryEntry

object PlanSelector : (PaymentPlanResult) -> BillingHistoryEntry? {
    /**
     * The cashier's entry of the att_smartnetwork_premium plan: the last one listed, which is the
     * yearly entry carrying the monthly plan before it when both periods are listed; null when
     * none is listed.
     */
    override fun invoke(response: PaymentPlanResult): BillingHistoryEntry? {
        var selected: BillingHistoryEntry? = null
        for (entry in response.response.records.orEmpty()) {
            if (entry.tier.equals("att_smartnetwork_premium", ignoreCase = true)) {
                selected = entry
            }
        }
        return selected
    }
}
