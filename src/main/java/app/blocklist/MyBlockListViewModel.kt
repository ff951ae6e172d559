/*
 * Keeps the block list screen state: on creation it collects the block list from the interactor's
 * store, converted to a flow, and copies each non-null result's items into uiState. Sheet input
 * lives in three plain vars that the handler classes write and then publish through
 * updateBlockNumberState, which builds a BlockNumberState from them. Screen events go through an
 * unlimited channel. The base class's network callbacks restart observation after an outage, with
 * isRefreshing showing whether one was reported.
 */
package app.blocklist

import androidx.lifecycle.viewModelScope
import blocklist.BlockListInteractor
import blocklist.BlockListResultMapper
import app.calldetails.CallDetailsDataSource
import app.blocknumber.sheets.BlockNumberState
import app.blocknumber.calllog.BlockNumbersEvent
import com.peltara.shaded.slf4j.Logger
import app.flow2.asFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.peltara.shaded.slf4j.LoggerFactory as AppUtils
import app.calls.dashboard.ScreenNavigator
import app.device2.PermissionChecker
import app.calls.filter.HiyaNumberFilter
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.util.ResourceProvider
import app.network.viewmodel.BaseNetworkStateChangeViewModel

class MyBlockListViewModel(
    private val blockListInteractor: BlockListInteractor,
    val blockNumberInteractor: CallDetailsDataSource,
    val phoneNumberInteractor: HiyaNumberFilter,
    val networkConnectivityObserver: NetworkMonitor,
    val resourceProvider: ResourceProvider,
    private val permissionsChecker: PermissionChecker,
    val toastViewEvent: ToastReporter,
    navigator: ScreenNavigator
) : BaseNetworkStateChangeViewModel(networkConnectivityObserver) {

    /**
     * Public so handler classes such as the settings handler can navigate through it.
     */
    val navigator: ScreenNavigator = navigator

    /**
     * Latest non-null result from the store; null until the first emission arrives.
     */
    private var blockListState: BlockListInteractor.Result? = null

    private val logger: Logger = AppUtils.getLogger(MyBlockListViewModel::class.java)

    val uiState = MutableStateFlow(value = MyBlockListState())
    val uiStateFlow: StateFlow<MyBlockListState> = uiState.asStateFlow()
    /**
     * Starts true because init already starts observation; cleared on network loss so only the
     * next reconnect launches another collection.
     */
    private val isRefreshing = MutableStateFlow(true)

    /** Channel for events related to blocking phone numbers */
    val events = Channel<BlockNumbersEvent>(Channel.UNLIMITED)

    /** Flow of events related to blocking phone numbers */
    val eventsFlow = events.receiveAsFlow()

    /** State of the "Block a Phone Number" bottom sheet */
    private val blockNumberState = MutableStateFlow(value = BlockNumberState())

    /** Flow of the "Block a Phone Number" bottom sheet state */
    val blockNumberStateFlow = blockNumberState.asStateFlow()

    /**
     * Seeded once from the default sheet state and not tied to the flow afterwards; writes show up
     * only after updateBlockNumberState.
     */
    var isBlockNumberSheetShown: Boolean = blockNumberState.value.isSheetVisible
    var phoneNumberInput: String = blockNumberState.value.phoneNumber
    var phoneNumberError: String = blockNumberState.value.phoneNumberError

    init {
        observeBlockListItems()
    }

    override fun onNetworkAvailable() {
        // Repeated available callbacks without a loss between them start nothing new.
        if (!isRefreshing.value) {
            isRefreshing.value = true
            observeBlockListItems()
        }
    }

    override fun onNetworkUnavailable() {
        isRefreshing.value = false
    }

    /**
     * Each call launches a separate collecting coroutine in viewModelScope; callers include init,
     * the reconnect path and the continue handler.
     */
    fun observeBlockListItems() {
        viewModelScope.launch {
            // The converted block list flow is wrapped before it is collected
            (
                blockListInteractor.blockListStore
                    .observeServices()
                    .map(BlockListResultMapper)
                    .observeOn(blockListInteractor.observeScheduler)
                    .subscribeOn(blockListInteractor.subscribeScheduler)
                    .asFlow()
            ).filterNotNull().collectLatest { result: BlockListInteractor.Result ->
                blockListState = result
                // Keeps the other fields and replaces only blockItems, using an empty list when
                // myBlockList is null.
                uiState.update {
                    it.copy(
                        blockItems = blockListState?.myBlockList ?: emptyList()
                    )
                }
            }
        }
    }

    /** Publishes the current sheet visibility, phone number input and error as a new BlockNumberState */
    fun updateBlockNumberState() {
        // The loop retries if blockNumberState changed between the read and compareAndSet; the new
        // state comes only from the vars.
        do {
            val currentState = blockNumberState.value
            val isSheetVisible = isBlockNumberSheetShown

            val phoneNumber = phoneNumberInput
            val phoneNumberError = this.phoneNumberError

            val stringBuilder = StringBuilder()

            // Keeps digits only, by Char.isDigit, which also accepts non-ASCII digits; "(555) 01"
            // keeps "55501" and enables Continue, while "+-" or "" keeps nothing and disables it.
            for (char in phoneNumber) {
                if (char.isDigit()) stringBuilder.append(char)
            }

            // Continue is enabled once the input contains at least one digit
            val isContinueButtonEnabled = stringBuilder.toString().length >= 1

            val newBlockNumberState =
                BlockNumberState(
                    isSheetVisible = isSheetVisible,
                    phoneNumber = phoneNumber,
                    phoneNumberError = phoneNumberError,
                    isContinueButtonEnabled = isContinueButtonEnabled
                )
        } while (!blockNumberState.compareAndSet(currentState, newBlockNumberState))
    }
}
