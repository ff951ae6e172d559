package app.billing

import app.logging5.HistoryResponse
import billing2.BillingHistoryEntry
import billing2.BillingRepository
import billing2.PlanExtras

object PlanSelector : (HistoryResponse) -> BillingHistoryEntry? {
    /** Collects the monthly and yearly details of the att_smartnetwork_premium plan from the history entries. */
    override fun invoke(response: HistoryResponse): BillingHistoryEntry? {
        var monthAmount: String? = null
        var monthDiscount: String? = null
        var planId: String? = null
        var monthExtra: PlanExtras? = null
        var monthTaxes: String? = null
        var sku: String? = null
        var yearExtra: PlanExtras? = null
        var date: String? = null
        var period: String? = null
        var typeName: String? = null
        var yearAmount: String? = null
        var yearCurrency: String? = null
        var yearDiscount: String? = null
        var yearOffer: String? = null
        var yearTaxes: String? = null

        // Later matching entries overwrite earlier ones. Date, sku, period and type come from the
        // last match of either period.
        for (entry in response.history.entries) {
            if (entry.sku.equals("att_smartnetwork_premium", ignoreCase = true)) {
                typeName =
                    BillingRepository.BillingType.getValue(entry.typeCode).name
                period = entry.period
                // Periods are compared exactly. Any other period sets only the common fields, with
                // no amounts.
                val isMonth = period == "month"
                date = entry.date
                sku = entry.sku
                if (isMonth) {
                    monthAmount = entry.monthAmount
                    planId = entry.planId
                    monthTaxes = entry.monthTaxes
                    monthDiscount = entry.monthDiscount
                    monthExtra = entry.monthExtra
                } else if (period == "year") {
                    yearAmount = entry.yearAmount
                    yearCurrency = entry.yearCurrency
                    yearTaxes = entry.yearTaxes
                    yearDiscount = entry.yearDiscount
                    yearOffer = entry.yearOffer
                    yearExtra = entry.yearExtra
                }
            }
        }
        // Only a matching entry sets sku, so null means none matched. Example: month then year
        // entries give both amount sets and period "year".
        return if (sku == null) {
            null
        } else BillingHistoryEntry(
            yearAmount, monthAmount, yearCurrency, planId, yearTaxes,
            monthTaxes, date, typeName, period, yearDiscount, monthDiscount, yearOffer, sku,
            monthExtra, yearExtra
        )
    }
}
