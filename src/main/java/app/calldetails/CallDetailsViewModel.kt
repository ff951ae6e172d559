/*
 * Drives a call details screen for one phone number. Init starts observing the number's call
 * details and the spam categories, then runs the optional report, block or unblock action the
 * screen was opened with, and passes both notification ids to the notification controller. Screen
 * and report-dialog state live in state flows that every method changes through copy updates,
 * while block and unblock outcomes go out on a shared flow. Block and unblock first check
 * connectivity, then collect a repository result, emit an outcome and recompute the blocked flag.
 * The network callbacks restart both observations when the connection returns after a loss.
 */
package app.calldetails

import androidx.lifecycle.viewModelScope
import app.account.AppScreen
import app.account.UserAction2
import app.analytics.events3.CallDetailsEvents
import app.calls.analytics.CallReportAnalytics
import app.calls.dashboard.ScreenNavigator
import app.calllog.CallLogDetailsRepository
import app.calllog.ObserveCallDetailsUseCase
import calllog2.HiyaCallDataSource
import calllog2.NumberCategory
import app.obsanex.ObsaNexState
import app.obsanex.ReportCallController
import app.obsanex.SpamCategoriesLoader
import app.device2.PermissionChecker
import app.flow2.ObservableUtils
import app.network.viewmodel.BaseNetworkStateChangeViewModel
import app.notify.model.NotificationController
import app.toast.analytics.ToastReporter
import app.util.NetworkMonitor
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The constructor arguments feed init directly, so action and the two notification ids are used
 * once and are not kept as fields.
 */
class CallDetailsViewModel(
    private val phoneNumber: HiyaPhoneNumber,
    action: CallAction?,
    private val callSource: ContactDisplayMode,
    notificationId: String,
    notificationGroupId: String,
    private val callLogRepository: HiyaCallDataSource,
    private val callDetailsRepository: ObserveCallDetailsUseCase,
    private val blockingRepository: CallLogDetailsRepository,
    private val spamRepository: SpamCategoriesLoader,
    private val settingsRepository: ReportCallController,
    private val blockListSource: ScreenNavigator,
    private val permissionsChecker: PermissionChecker,
    private val blockRepository: CallDetailsDataSource,
    private val unblockRepository: CallDetailsDependencies,
    private val notifications: NotificationController,
    private val toastViewEvent: ToastReporter,
    private val callDetailsViewEvent: CallDetailsEvents,
    private val networkConnectivityObserver: NetworkMonitor,
    private val callReportedEvent: CallReportAnalytics,
) : BaseNetworkStateChangeViewModel(networkConnectivityObserver = networkConnectivityObserver) {
    private val logger: Logger = LoggerFactory.getLogger(CallDetailsViewModel::class.java)

    /**
     * Single source of screen state; each change goes through update with copy, so writes from
     * separate coroutines do not overwrite each other's fields.
     */
    private val _screenState = MutableStateFlow(CallDetailsState())
    val screenStateFlow = _screenState.asStateFlow()

    /**
     * Starts true and is set to false only when the network is lost; onNetworkAvailable reloads
     * only from false, so the first availability callback after init does not load a second time.
     */
    private val _loadingState = MutableStateFlow(true)

    /**
     * Unlimited capacity means sends never suspend, and receiveAsFlow hands each event to a single
     * collector rather than to all of them.
     */
    private val _eventChannel = Channel<CallDetailsEvent>(Channel.UNLIMITED)
    val eventFlow = _eventChannel.receiveAsFlow()

    private val _reportCallInfoState = MutableStateFlow(ObsaNexState())
    val reportDialogStateFlow = _reportCallInfoState.asStateFlow()

    /**
     * No replay and no buffer: emit waits until current subscribers take the value, and a value
     * emitted while nobody collects is dropped.
     */
    private val _blockActionChannel = MutableSharedFlow<CallDetailsEvent>()
    val blockActionFlow = _blockActionChannel

    /**
     * Latest snapshot from loadCallDetails; it is null until the first emission, which makes the
     * analytics and display-name helpers fall back to their defaults.
     */
    private var callDetails: ObserveCallDetailsUseCase.CallDetails? = null

    private var spamState: SpamCategoriesLoader.SpamCategoriesResult? = null
    private var blockPending = false

    init {
        loadCallDetails()
        viewModelScope.launch { spamCategoriesFlow() }

        when (action) {
            // For private-hash numbers this path only turns on the progress indicator;
            // spamCategoriesFlow turns it off again on success, on network error or on a
            // non-retryable failure.
            CallAction.REPORT -> if (phoneNumber.hasPrivateNumberHash()) setProgress(true) else showReportDrawer(show = true, trackEvent = false)
            CallAction.BLOCK -> blockCall(false)
            CallAction.UNBLOCK -> unBlockCall(false)
            null -> Unit
        }

        notifications.dismiss(notificationId)
        notifications.dismiss(notificationGroupId)
    }

    /**
     * The fallback name is computed once, when observation starts; at init callDetails is still
     * null, so it comes from the screen title or the full number. collectLatest cancels unfinished
     * handling when a newer snapshot arrives.
     */
    private fun loadCallDetails() = viewModelScope.launch {
        callDetailsRepository.observeCallDetails(phoneNumber, fallbackName = resolveDisplayName())
            .collectLatest {
                callDetails = it
                updateBlockState()
            }
    }

    /**
     * Builds analytics metadata from the current snapshot; with no snapshot every flag is false,
     * counts are zero, the tags are "allow" and "unknown callers" and the report reason is null.
     */
    private fun buildDetailsEvent(): CallDetailsEvents.CallDetailsMetaData {
        val callLogItem = callDetails?.callLogItem
        val isFromContact = callLogItem?.isFromContact ?: false
        val isPrivateNumber = callLogItem?.isPrivateNumber ?: false
        val isSentToVoiceMail = callLogItem?.isSentToVoiceMail ?: false
        val isBlocked = callLogItem?.isBlocked ?: false
        val isVerified = callLogItem?.isVerified ?: false
        val recentActivityItems = callDetails?.recentActivity?.items
        val recentActivityCallCount = recentActivityItems?.size ?: 0
        val recentActivityItemTypes = HashMap<String, Int>()
        recentActivityItems?.forEach { item ->
            val status = item.recentActivityCallLogItemStatus
            val key = when {
                status?.isSentToVoicemail == true -> "recent_activity.sent_to_voicemail.count"
                status?.isFlagged == true -> "recent_activity.flagged.count"
                status?.isBlocked == true -> "recent_activity.blocked"
                else -> null
            }
            if (key != null) {
                recentActivityItemTypes.putIfAbsent(key, recentActivityItemTypes.getOrDefault(key, 0))
            }
        }
        val previousReportCount = callDetails?.reports?.reportItems?.size ?: 0
        // The order of checks sets precedence: an item both flagged and blocked is tagged
        // "allow_and_flagged", and blocked wins over sent to voicemail.
        val originalNumberTag = when {
            callLogItem?.isFlagged == true -> "allow_and_flagged"
            callLogItem?.isBlocked == true -> "block"
            callLogItem?.isSentToVoiceMail == true -> "send_to_voicemail"
            else -> "allow"
        }
        // Contact status wins over private and flagged, so a flagged contact is still tagged "my
        // contacts".
        val originalCallerTag = when {
            callLogItem?.isFromContact == true -> "my contacts"
            callLogItem?.isPrivateNumber == true -> "private callers"
            callLogItem?.isFlagged == true -> "fraud risk"
            else -> "unknown callers"
        }
        // Categories outside these eight, or a missing call log item, give a null reason.
        val callReportReason = when (callLogItem?.category) {
            NumberCategory.FRAUD -> "fraud risk"
            NumberCategory.NONPROFIT -> "nonprofits"
            NumberCategory.POLITICAL -> "political calls"
            NumberCategory.PRIVATE -> "private caller"
            NumberCategory.SPAM -> "general spam"
            NumberCategory.SURVEY -> "surveys"
            NumberCategory.TELEMARKETER -> "telemarketers"
            NumberCategory.ACCOUNT_SERVICE -> "account services"
            else -> null
        }

        return CallDetailsEvents.CallDetailsMetaData(
            isFromContact,
            isPrivateNumber,
            isSentToVoiceMail,
            isBlocked,
            isVerified,
            recentActivityCallCount,
            recentActivityItemTypes,
            previousReportCount,
            originalNumberTag,
            originalCallerTag,
            callReportReason,
        )
    }

    /**
     * Example: with no contact name and a screen title of "Name not found", the full number is
     * returned; with no contact name and a null title, the full number is also returned; a
     * non-blank contact name is returned as is.
     */
    private fun resolveDisplayName(): String {
        // Numbers known only by their hash take the title already shown on screen
        if (callDetails?.callLogItem?.phoneNumber?.hasPrivateNumberHash() == true) {
            return screenStateFlow.value.callerInfo?.title ?: ""
        }

        return when {
            callDetails?.contactInfo?.name.isNullOrBlank() -> if (screenStateFlow.value.callerInfo?.title == "Name not found") phoneNumber.fullNumber else screenStateFlow.value.callerInfo?.title ?: phoneNumber.fullNumber
            else -> callDetails?.contactInfo?.name ?: ""
        }
    }

    private fun updateBlockState() {
        // True when the snapshot carries a block name, or when the stored block-list entry has no
        // block-disabled date; a null entry makes the safe-call chain null, which isNullOrEmpty
        // also treats as true.
        val isBlocked =
            callDetails?.blockWithName != null ||
                blockingRepository
                    .getCallLogDetails(phoneNumber)
                    .callerInfo.blockListEntry
                    ?.blockDisabledDate
                    .isNullOrEmpty()

        _screenState.update { sc -> sc.copy(isBlocked = isBlocked) }
    }

    /**
     * Analytics is sent before the connectivity check, so a tracked open can happen while offline;
     * the sheet flag changes only when connected.
     */
    private fun showReportDrawer(
        show: Boolean,
        trackEvent: Boolean,
    ) {
        if (show && trackEvent) {
            callDetailsViewEvent.trackCallDetailsInteraction(callReportEvent = buildDetailsEvent(), categoryType = "Report",
                userAction = UserAction2.CALLS_DETAILS_OPEN_REPORT_CALLER_DRAWER, userActionButton = null, appScreen = AppScreen.CALL_DETAILS)
        }
        if (checkConnectivity()) {
            _screenState.update { sc -> sc.copy(showReportCallBottomSheet = show) }
        }
    }

    private fun setProgress(show: Boolean) {
        _screenState.update { sc -> sc.copy(showProgress = show) }
    }

    private fun setNetworkError(setError: Boolean) {
        _screenState.update { it.copy(showNoNetworkDialog = setError) }
    }

    /**
     * As a side effect, a failed check raises the no-network dialog flag, and nothing in this
     * class clears it again.
     */
    private fun checkConnectivity(): Boolean {
        if (!networkConnectivityObserver.isConnected) {
            setNetworkError(true)
            return false
        }

        return true
    }

    /**
     * Suspends for as long as the loader's flow emits, so callers launch it in its own coroutine.
     * A retryable failure keeps progress on, and only the NetworkError branch also clears
     * isFetchingSpamCategories.
     */
    private suspend fun spamCategoriesFlow() {
        spamRepository.spamCategoriesFlow().collect {
            when (it) {
                is SpamCategoriesLoader.SpamCategoriesResult.Success -> {
                    spamState = it
                    logger.debug("Mapped spam categories result  => $it")
                    _screenState.update { sc -> sc.copy(showProgress = false) }
                }
                SpamCategoriesLoader.SpamCategoriesResult.NetworkError -> {
                    _screenState.update { sc -> sc.copy(showProgress = false, isFetchingSpamCategories = false) }
                    logger.error("Network error fetching spam category")
                }

                is SpamCategoriesLoader.SpamCategoriesResult.Failed ->
                    if (it.retryable) {
                        _screenState.update { sc -> sc.copy(showProgress = true) }
                        logger.error("Retryable failure obtaining spam categories, error=${it.exception}")
                    } else {
                        _screenState.update { sc -> sc.copy(showProgress = false) }
                        logger.error("Non-retryable failure obtaining spam categories, error=${it.exception}")
                    }
            }
        }
    }

    /**
     * Resets the selection to no category, spam id -1, an empty description and a disabled submit
     * button, then hides the drawer without tracking; while offline the hide is skipped and the
     * no-network dialog is raised instead.
     */
    private fun clearReportDialog() {
        _reportCallInfoState.update {
            it.copy(
                selectedReportCategory = null,
                selectedSpamCategoryId = -1,
                description = "",
                submitEnabled = false,
            )
        }

        showReportDrawer(false, false)
    }

    /**
     * trackEvent is false when this runs from init, so no status-change event is sent on that
     * path.
     */
    fun unBlockCall(trackEvent: Boolean) {
        if (trackEvent) {
            callDetailsViewEvent.trackCallDetailsInteraction(callReportEvent = buildDetailsEvent(), categoryType = "Block",
                userAction = UserAction2.CALLS_DETAILS_BLOCK_STATUS_CHANGE, userActionButton = null, appScreen = AppScreen.CALL_DETAILS, previousState = "blocked", currentState = "unblocked")

        }

        if (checkConnectivity()) {
            viewModelScope.launch {
                val displayName = resolveDisplayName()
                // The repository chain is turned into a flow and collected in viewModelScope, so
                // clearing the scope cancels it.
                ObservableUtils.toFlow(
                    unblockRepository.callsDataProvider.observePhoneNumbers(phoneNumber)
                        .z { hiyaNumberList -> unblockRepository.recentActivityLookup(hiyaNumberList) }
                        .F { result ->
                            unblockRepository.recentActivityResultMapper(result, displayName)
                        }
                        .V(unblockRepository.mainScheduler)
                        .I(unblockRepository.ioScheduler),
                ).cancellable()
                    .collectLatest {
                        // A success is re-emitted with a display name resolved at that moment
                        // rather than the one captured before the request; any other result
                        // becomes DismissEvent.
                        when (it) {
                            is CallDetailsEvent.UnBlockCallSuccessEvent -> {
                                _blockActionChannel.emit(CallDetailsEvent.UnBlockCallSuccessEvent(resolveDisplayName()))
                                viewModelScope.launch {
                                    updateBlockState()
                                }
                            }
                            else -> _blockActionChannel.emit(CallDetailsEvent.DismissEvent)
                        }
                    }


            }
        }
    }

    /**
     * Follows the same steps as unBlockCall but collects blockRepository's flow, which is given
     * this coroutine's scope.
     */
    fun blockCall(trackEvent: Boolean) {
        if (trackEvent) {
            callDetailsViewEvent.trackCallDetailsInteraction(callReportEvent = buildDetailsEvent(), categoryType = "Block",
                userAction = UserAction2.CALLS_DETAILS_BLOCK_STATUS_CHANGE, userActionButton = null, appScreen = AppScreen.CALL_DETAILS, previousState = "unblocked", currentState = "blocked")
        }
        if (checkConnectivity()) {
            viewModelScope.launch {
                val displayName = resolveDisplayName()
                blockRepository.observeCallDetails(this, phoneNumber, displayName).collectLatest {
                    when (it) {
                        is CallDetailsEvent.BlockCallSuccessEvent -> {
                            // A block success goes out as ReportSuccessWithBlockEvent carrying the
                            // current display name, and is followed by a recomputed blocked flag.
                            _blockActionChannel.emit(CallDetailsEvent.ReportSuccessWithBlockEvent(resolveDisplayName()))
                            viewModelScope.launch {
                                updateBlockState()
                            }
                        }
                        else -> _blockActionChannel.emit(CallDetailsEvent.DismissEvent)
                    }
                }
            }
        }
    }

    /**
     * Marks loading as lost so that the next availability callback triggers a reload.
     */
    override fun onNetworkUnavailable() {
        _loadingState.value = false
    }

    override fun onNetworkAvailable() {
        // Example: init leaves this true, so a first available callback does nothing; after
        // unavailable sets it to false, the next available callback sets it back to true and
        // starts a new details observation and a new spam-category collection.
        if (!_loadingState.value) {
            _loadingState.value = true

            loadCallDetails()
            viewModelScope.launch { spamCategoriesFlow() }
        }
    }
}
