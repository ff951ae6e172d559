/*
 * Loads the recent call activity for one phone number as soon as the ViewModel is built. The call
 * logs for the number pass through the interactor's item filter twice and are mapped to call
 * entries. combineLatest then joins them with the number's caller info, so nothing is emitted
 * until both sources have produced a value, and after that a new value from either source yields a
 * new result. The joined data is mapped to recent-activity entries and then to list items. The
 * work subscribes on the background scheduler, is observed on the main scheduler, and is collected
 * as a Flow in viewModelScope, so collection stops when the ViewModel is cleared.
 */
package app.calls.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.events3.CallDetailsEvents
import app.calllog5.filterItems
import app.calllog5.filterResult
import app.companion.handleHiyaErrors
import app.flow2.asFlow
import app.util.DateFormatter
import app.util.DateFormatter2
import calllog.CallLogInteractor
import calllog.combineWithCallerInfo
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rx.Observable

class RecentActivityViewModel(
  phoneNumber: HiyaPhoneNumber,
  callLogInteractor: CallLogInteractor,
  repository: DateFormatter2,
  callDetailsViewEvent: CallDetailsEvents,
) : ViewModel() {

  val repository: DateFormatter = repository
  val viewEvent: CallDetailsEvents = callDetailsViewEvent
  val logger: Logger = LoggerFactory.getLogger(RecentActivityViewModel::class.java)
  val state = MutableStateFlow(CallRecentActivityState())
  val uiState = state.asStateFlow()

  /**
   * Each emitted list replaces this one whole, and it stays empty until the first emission
   * arrives.
   */
  var items: List<RecentActivityItem> = emptyList()

  init {
    val itemFilter = callLogInteractor.itemFilter
    val callLogs = callLogInteractor.callLogRepository.getCallLogs(phoneNumber)
      .filterItems(itemFilter)
      .filterResult(itemFilter)

    // Call log entries joined with the caller info of the number, mapped off the main thread
    val flow = Observable.combineLatest(
      callLogs.map(callLogInteractor::toCallEntries).handleHiyaErrors(callLogInteractor.errorHandler),
      callLogInteractor.callerInfoRepository.getCallerInfo(phoneNumber.number),
      ::combineWithCallerInfo,
    )
      .map(callLogInteractor::toRecentActivityEntries)
      .map(callLogInteractor::toRecentActivityItems)
      .subscribeOn(callLogInteractor.backgroundScheduler)
      .observeOn(callLogInteractor.mainScheduler)
      .asFlow()

    // Flow.catch logs the error, and the flow then completes, so no further emissions update items
    // after a failure.
    flow
      .onEach { recentActivity -> items = recentActivity }
      .catch { logger.error("Failed to load recent activity", it) }
      .launchIn(viewModelScope)
  }

}
