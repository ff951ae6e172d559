/*
 * Formats the category list once and writes the same string to the user attribute report, to
 * shared preferences under the CALL_FILTERS key and to the feature switch store. It then copies
 * the list into the RalriVio UI state. The input is returned unchanged, so the class can sit
 * inside a mapping chain.
 */
package app.calls.dashboard

import app.analytics6.AnalyticsAttribute
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory

internal class SaveCallFilters(
    private val viewModel: ElroRioDashboardPresenter,
) : (List<HiyaCallCategory>) -> List<HiyaCallCategory> {
    override fun invoke(allCallsCategories: List<HiyaCallCategory>): List<HiyaCallCategory> {
        val callFilters =
            viewModel.callsRoutingEvent.format(allCallsCategories)
        viewModel.userAttributeHelper.report(AnalyticsAttribute.CALL_FILTERS, callFilters)
        viewModel.attributeSharedPref.edit()
            .putString(AnalyticsAttribute.CALL_FILTERS.key, callFilters).apply()
        viewModel.spamTextFeatureSwitch.save("analytics.call.filters.key.value.list", callFilters)
        viewModel.ralriVioUiState.value =
            viewModel.ralriVioUiState.value.copy(allCallsCategories)
        return allCallsCategories
    }
}
