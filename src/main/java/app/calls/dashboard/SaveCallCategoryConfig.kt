/*
 * Handles the result of saving a call category. On success it refreshes call categories. In every
 * case it reports the outcome to the calls routing event tracker, together with category, spam and
 * routing details. The reported status is 200 with no message on success, or 404 with the error's
 * message on failure.
 */
package app.calls.dashboard

import app.calls.analytics.CallsAnalytics
import app.calls.analytics.CallsAnalytics.Category
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId
import cyvero.CyveRoResult

class SaveCallCategoryConfig(
    private val viewModel: ElroRioViewModel,
    private val phoneNumber: String,
    private val category: HiyaCallCategory,
    private val updatedConfig: List<HiyaCallCategory>
) : (CyveRoResult) -> Unit {

    override fun invoke(config: CyveRoResult) {

        val error = config.error

        if (error == null) {
            viewModel.callCategoryRefresher.refresh()
        }

        val ralriVioEventAggregator = viewModel.callsRoutingEvent

        var statusCode = 200
        var errorMessage: String? = null

        if (error != null) {
            statusCode = 404
            errorMessage = error.message
        }

        // Maps the category id to its analytics name; any id not listed gives null, which is
        // passed to trackCallCategory as is.
        val categoryName = when (category.categoryId) {
            HiyaCallCategoryId.OTHER -> Category.OTHER.category
            HiyaCallCategoryId.ACCOUNT_SERVICES -> Category.ACCOUNT_SERVICES.category
            HiyaCallCategoryId.POLITICAL_CALL -> Category.POLITICAL_CALL.category
            HiyaCallCategoryId.NONPROFIT -> Category.NONPROFIT.category
            HiyaCallCategoryId.TELEMARKETER -> Category.TELEMARKETER.category
            HiyaCallCategoryId.SURVEY -> Category.SURVEY.category
            HiyaCallCategoryId.UNKNOWN -> Category.UNKNOWN.category
            else -> null
        }
        // Spam category and the first routing status come from the view model's present state, not
        // from the saved config.
        val state = viewModel.ralriVioState.value
        val spamCategory = CallsAnalytics.spamCategoryName(state.selectedSpamCategory)
        val statusName = CallsAnalytics.statusName(category.status)

        val spamRoutingStatus = state.spamRoutingStatus
        val routingStatus = ralriVioEventAggregator
            .routingStatusName(spamRoutingStatus)

        // The second routing status is derived from updatedConfig, so the event carries routing
        // from both the current state and the updated category list.
        val routingStatus2 = ralriVioEventAggregator.routingStatusName(kq0.e0_2.p0(updatedConfig))

        ralriVioEventAggregator.trackCallCategory(
            statusCode,
            errorMessage,
            phoneNumber,
            categoryName,
            spamCategory,
            statusName,
            routingStatus,
            routingStatus2
        )
    }
}
