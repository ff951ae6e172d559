/*
 * Handles the result of a spam category change. On success it refreshes the repository, and in
 * every case it tracks an analytics event. The status and spam categories in that event come from
 * the constructor, while the routing status and all-calls categories are read from the view
 * model's current state at invoke time.
 */
package app.calls.dashboard

import app.calls.analytics.RalriVioAnalytics
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaStatus
import cyvero.CyveRoResult

class SpamConfigUpdater(
  private val viewModel: ElroRioViewModel,
  private val status: HiyaStatus,
  private val categories: Set<HiyaCallCategory>,
) : Function1<CyveRoResult, Unit> {

  override fun invoke(
    p1: CyveRoResult,
  ) {
    val errorMsg = p1.error
    // Only a null error counts as success, so the refresh is skipped for any error.
    if (errorMsg == null) {
      viewModel.cyveRoRepository.refresh()
    }
    // The status code is 200 without an error and 404 for any error, whatever its kind, and
    // RateSprID is always sent as null.
    viewModel.callsRoutingEvent.trackSpamCategoryUpdate(
      StatusCode = if (errorMsg == null) 200 else 404,
      ErrorMsg = errorMsg?.message,
      CategoryType = RalriVioAnalytics.CategoryType.SPAM.category,
      RateSprID = null,
      DetectionSettings = viewModel.callsRoutingEvent.routingStatusName(viewModel.ralriVioState.value.routingStatus),
      OverwriteStatus = viewModel.callsRoutingEvent.statusName(status),
      AllCalls = viewModel.callsRoutingEvent.toCategoryNames(viewModel.ralriVioState.value.allCallsCategories),
      Spam = viewModel.callsRoutingEvent.toCategoryNames(categories.toList()),
      )
  }
}
