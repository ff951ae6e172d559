/*
 * Holds the call log screen state: loads logs with the IO and UI schedulers, keeps all, blocked
 * and flagged rows and their grouped maps in mutable fields, and folds those fields into one
 * CallLogUiState exposed as uiState. Callers change plain fields such as selectedTab or the sheet
 * flags and then call updateUiState, which copies them into the flow with a compare-and-set loop;
 * a field written without that call is not seen by the UI. Network callbacks toggle loadingFlag so
 * a lost connection leads to one reload when it returns. Block-number entry has its own
 * BlockNumberState flow.
 */
package app.calllog4

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.AnalyticsTracker2
import app.analytics.events3.ScreenViewEventData
import app.auth2.AuthTask
import app.blocknumber.sheets.BlockNumberState
import app.calldetails.CallDetailsDataSource
import app.calls.dashboard.CallCategoryFilter
import app.calls.dashboard.ScreenNavigator
import app.calls.filter.HiyaNumberFilter
import app.calllog5.Marker
import app.animation.AppUtils
import app.device2.PermissionChecker
import app.entitlement4.ActionDispatcher
import app.network.viewmodel.BaseViewModel
import app.notify.model.NotificationController
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import app.util.ResourceProvider
import calllog2.CallFilter
import calllog2.CallSummaryRepository
import calllog2.HiyaCallDataSource
import calllog2.NetworkCallLogRow.NetworkCallLogItem
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import rx.Scheduler
import rx.Scheduler

/**
 * selectedTab seeds the first state and stays writable; notificationId is used only during
 * construction to dismiss that notification.
 */
class CallLogViewModel(
    var selectedTab: CallCategoryFilter,
    notificationId: String,
    val callLogRepository: HiyaCallDataSource,
    val calleVexProvider: CallFilter,
    val callLogAllStateProvider: CallLogAllStateProvider,
    val callLogStateProvider: CallSummaryRepository,
    val headersInteractor: CallHistoryProvider,
    private val callDetailsDataSource: CallDetailsDataSource,
    val phoneNumberInteractor: HiyaNumberFilter,
    private val notificationPermissions: ResourceProvider,
    private val permissionsChecker: PermissionChecker,
    private val screenNavigator: ScreenNavigator,
    private val toastViewEvent: ToastReporter,
    private val callLogsScreenViewEvent: AnalyticsTracker2,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val networkConnectivityObserver: NetworkMonitor,
    notifications: NotificationController
) : BaseViewModel<CallLogNavigationEvent>(networkConnectivityObserver) {
    var hasLoaded = false
    val logger: Logger = AppUtils.getLogger(CallLogViewModel::class.java)
    val callLogUiStateFlow: MutableStateFlow<CallLogUiState>
    val uiState: StateFlow<CallLogUiState>
    /**
     * Starts true, so an onNetworkAvailable with no prior drop does not reload; only a drop
     * followed by recovery does.
     */
    val loadingFlag: MutableStateFlow<Boolean> =
        MutableStateFlow(true)
    /**
     * These lists are written by CallLogListUpdater; updateUiState reads only their sizes.
     */
    var allLogs: List<NetworkCallLogItem> = emptyList()
    var blockedLogs: List<NetworkCallLogItem> = emptyList()
    var flaggedLogs: List<NetworkCallLogItem> = emptyList()
    /**
     * Grouped rows per tab; updateUiState picks one by selectedTab, publishes it as selectedList
     * and sums its value lists for selectedCountCalls.
     */
    var allLogsMap: Map<Marker, List<Marker>> = emptyMap()
    var blockedLogsMap: Map<Marker, List<Marker>> = emptyMap()
    var flaggedLogsMap: Map<Marker, List<Marker>> = emptyMap()

    // state for showing show/hide bottom-sheet
    var isCallLogMenuSheetVisible: Boolean
    /**
     * These copies reach the screen only through updateUiState; setting one alone changes nothing
     * visible.
     */
    var isDeleteCallLogSheetVisible: Boolean
    var isBlockCallerSheetVisible: Boolean
    var showNoNetworkDialog: Boolean

    // state for update phone number bottom-sheet
    val phoneNumberInputStateFlow: MutableStateFlow<BlockNumberState>
    val phoneNumberInputState: StateFlow<BlockNumberState>

    /**
     * Capacity Int.MAX_VALUE makes the buffer unlimited, so sends never suspend; receiveAsFlow
     * hands each event to one collector only, not to every collector.
     */
    private val eventChannel =
        Channel<CallLogNavigationEvent>(Int.MAX_VALUE)
    val eventFlow = eventChannel.receiveAsFlow()
    /**
     * Working copies of the block-number sheet fields; updatePhoneNumberValidity builds the
     * published BlockNumberState from them.
     */
    var phoneNumberSheetVisible: Boolean
    var phoneNumberInput: String
    var phoneNumberError: String

    init {
        // The field copies below are seeded from this default, so every sheet and dialog flag
        // starts false.
        val defaultUiState = CallLogUiState(callLogScreenType = selectedTab)

        this.callLogUiStateFlow = MutableStateFlow(defaultUiState)
        this.uiState = callLogUiStateFlow.asStateFlow()
        this.isCallLogMenuSheetVisible = callLogUiStateFlow.value.isCallLogMenuSheetVisible
        this.isDeleteCallLogSheetVisible = callLogUiStateFlow.value.isDeleteCallLogSheetVisible
        this.isBlockCallerSheetVisible = callLogUiStateFlow.value.isBlockCallerSheetVisible
        this.showNoNetworkDialog = callLogUiStateFlow.value.showNoNetworkDialog

        this.phoneNumberInputStateFlow =
            MutableStateFlow(BlockNumberState())
        this.phoneNumberInputState = phoneNumberInputStateFlow.asStateFlow()
        this.phoneNumberSheetVisible = phoneNumberInputStateFlow.value.isSheetVisible
        this.phoneNumberInput = phoneNumberInputStateFlow.value.phoneNumber
        this.phoneNumberError = phoneNumberInputStateFlow.value.phoneNumberError
        notifications.dismiss(notificationId)
    }

    /**
     * Publishes a BlockNumberState built from the working fields, valid when the input holds at
     * least one digit: "(+)" is invalid, "a1" is valid. Non-digits are skipped only for the check;
     * phoneNumber keeps the raw input. The loop retries if the flow was replaced between read and
     * write.
     */
    fun updatePhoneNumberValidity() {
        do {
            val value = this.phoneNumberInputStateFlow.value
            val isSheetVisible = this.phoneNumberSheetVisible
            val inputNumber = this.phoneNumberInput
            val errorText = this.phoneNumberError
            val strBuilder = StringBuilder()
            for (c: Char in inputNumber) {
                if (c.isDigit()) strBuilder.append(c)
            }
            val valid = strBuilder.length >= 1
        } while (
            !phoneNumberInputStateFlow.compareAndSet(
                value, BlockNumberState(isSheetVisible, inputNumber, errorText, valid)
            )
        )
    }

    override fun onNetworkAvailable() {
        // Network available - reload the call logs if the flag was cleared while offline.
        val isOnline = loadingFlag.value
        if (!isOnline) {
            loadingFlag.value = true
            loadCallLogs()
        }
    }

    override fun onNetworkUnavailable() {
        // Network unavailable - clear the flag so the call logs reload once it is back.
        loadingFlag.value = false
    }

    /**
     * Calls g with the IO scheduler, e with the UI scheduler and f with an AuthTask and an
     * ActionDispatcher wrapping an empty error lambda, then adds the returned handle to
     * disposables. Each call adds another subscription; earlier ones are not cancelled here.
     */
    fun loadCallLogs() {
        val bindGroup = callLogAllStateProvider.getCallLogs()
            .g(ioScheduler)
            .e(uiScheduler)
            .f(AuthTask(1), ActionDispatcher(24, { _: Throwable -> }))
        disposables.add(bindGroup)
    }

    /**
     * Publishes the new tab first, then, when shouldTrack is set, sends one screen-view event
     * named after the tab with the current counts as strings, e.g. three blocked rows give
     * calls.blocked "3"; any filter outside ALL, BLOCKED and FLAGGED is tracked as the ALL screen.
     */
    fun selectTab(callLogScreenType: CallCategoryFilter, shouldTrack: Boolean) {
        this.selectedTab = callLogScreenType
        updateUiState()
        if (shouldTrack) {
            // Track the screen view of the selected tab
            val screenName = when (callLogScreenType) {
                CallCategoryFilter.ALL -> AppScreen.CALL_LOG_ALL
                CallCategoryFilter.BLOCKED -> AppScreen.CALL_LOG_BLOCKED
                CallCategoryFilter.FLAGGED -> AppScreen.CALL_LOG_FLAGGED
                else -> AppScreen.CALL_LOG_ALL
            }
            val allCount = allLogs.size
            val blockedCount = blockedLogs.size
            val flaggedCount = flaggedLogs.size
            val metaData = hashMapOf(
                Pair("calls.all", allCount.toString()),
                Pair("calls.blocked", blockedCount.toString()),
                Pair("calls.flagged", flaggedCount.toString())
            )
            val event = ScreenViewEventData(
                screenName.value,
                FlowStep.CALLS_AND_TEXTS.value,
                UiElementType.SCREEN.type,
                metaData = metaData
            )
            callLogsScreenViewEvent.analytics.trackEvent("Calls and Texts Screen", event.toMap(), false)
        }
    }

    /**
     * Offline, the requested value is dropped and the no-network dialog flag is raised instead;
     * e.g. passing true without a connection leaves the menu closed and shows the dialog. Both
     * paths end in updateUiState.
     */
    fun setCallLogMenuVisible(value: Boolean) {
        if (networkConnectivityObserver.isConnected())
            isCallLogMenuSheetVisible = value
        else
            showNoNetworkDialog = true
        updateUiState()
    }

    /**
     * Recomputes the state from the current fields and retries if another writer replaced it in
     * between, so concurrent updates are not lost. showNoContactPermissionBottomSheet and
     * showProgress are not set here and keep their previous values.
     */
    fun updateUiState() {
        do {
            val oldValue: CallLogUiState = callLogUiStateFlow.value
            val logsToDisplay = when (selectedTab) {
                CallCategoryFilter.BLOCKED -> blockedLogsMap
                CallCategoryFilter.FLAGGED -> flaggedLogsMap
                else -> allLogsMap
            }

            val allCount = allLogs.size
            val blockCount = blockedLogs.size
            val flaggedCount = flaggedLogs.size
            // e.g. groups holding 2 and 3 rows give selectedCountCalls 5; the keys themselves are
            // not counted.
            val selectedSize =
                logsToDisplay.values.sumOf { value -> value.size }
        } while (
            !callLogUiStateFlow.compareAndSet(
                oldValue, oldValue.copy(
                    callLogScreenType = selectedTab,
                    allLogsCount = allCount,
                    blockedCallLogsCount = blockCount,
                    flaggedCallLogsCount = flaggedCount,
                    selectedCountCalls = selectedSize,
                    selectedList = logsToDisplay,
                    isCallLogMenuSheetVisible = isCallLogMenuSheetVisible,
                    isDeleteCallLogSheetVisible = isDeleteCallLogSheetVisible,
                    isBlockCallerSheetVisible = isBlockCallerSheetVisible,
                    showNoNetworkDialog = showNoNetworkDialog
                )
            )
        )
    }
}
