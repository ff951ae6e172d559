/*
 * Holds the call-log blocking screen's dependencies, its mutable selection and call list, and
 * publishes them as a state flow plus a one-shot event stream. Collaborators write callsLog or
 * selectedItems directly and then call updateState to publish a fresh snapshot. Construction
 * immediately starts observing the call log in viewModelScope.
 */
package app.blocknumber.calllog

import androidx.lifecycle.viewModelScope
import app.analytics.events3.CallsScreenEvents
import app.calls.analytics.BlockListAnalytics
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.viewmodel.BaseViewModel
import calllog2.HiyaCallDataSource
import calllog2.NetworkCallLogRow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BlockFromCallsLogViewModel(
    val callsFilter: CallLogRepository,
    val blockRepository: CallsBlockingInteractor,
    val callLogRepository: HiyaCallDataSource,
    val blockListUpdatedEvent: BlockListAnalytics,
    val callsScreenViewEvent: CallsScreenEvents,
    val toastViewEvent: ToastReporter,
    val networkConnectivityObserver: NetworkMonitor,
    val dispatcher: CoroutineDispatcher,
) : BaseViewModel(networkConnectivityObserver) {

    val mutableUiState = MutableStateFlow(BlockFromCallsLogState())
    val uiState: StateFlow<BlockFromCallsLogState> = mutableUiState.asStateFlow()
    /**
     * A capacity of Int.MAX_VALUE is an unlimited buffer, so trySend never fails for lack of room.
     * receiveAsFlow hands each event to a single collector.
     */
    val eventChannel = Channel<BlockNumbersEvent>(Int.MAX_VALUE)
    val events = eventChannel.receiveAsFlow()

    var callsLog: List<NetworkCallLogRow> = emptyList()
    val selectedItems = mutableSetOf<String>()

    init {
        viewModelScope.launch {
            ObserveCallsLogItems(this@BlockFromCallsLogViewModel).observe(this)
        }
    }

    fun updateState() = mutableUiState.update {
        // selectedItems is passed as the live set rather than a copy, so the snapshot shares it
        // with the view model.
        BlockFromCallsLogState(
            callsLog = callsLog,
            selectedItems = selectedItems,
            isBlockEnabled = selectedItems.isNotEmpty(),
            countSelectedItems = selectedItems.size
        )
    }
}
