package app.calldetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType
import app.ui2.AppBarSpacer
import app.components.AppScaffold
import app.components.sectionHeader
import app.components.toastOf
import app.ui2.withHorizontalPadding
import alerts.ObserveAsEvents
import alerts.UiEventBus
import alerts.showStyledAlertDialog
import app.obsanex.BlockCallerBottomSheet
import app.obsanex.ObsaNexState
import app.obsanex.NotSpamBottomSheet
import app.obsanex.ReportCallBottomSheet
import app.obsanex.SelectedNumber
import app.profile2.findActivity
import app.resources.getString
import app.util.openAppSettings
import kotlinx.coroutines.flow.Flow

/**
 * Stateless layout of the details cards. The call info card shows in every mode, the contact info
 * card in ALL and CONTACT_INFO, and the status, recent activity and reports cards only in ALL.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallDetailsContent(
    modifier: Modifier,
    state: CallDetailsState,
    onUpClick: () -> Unit,
    contentType: ContactDisplayMode,
    onContactInfoSaveClick: () -> Unit,
    onContactInfoCallClick: () -> Unit,
    onContactInfoTextClick: () -> Unit,
    onContactInfoMapClick: () -> Unit,
    onContactInfoViewClick: () -> Unit,
    showProvideContactsPermissionSheet: (Boolean) -> Unit,
    onRecentActivityClick: () -> Unit,
    onReportsClick: () -> Unit,
    showReportCallBottomSheet: (Boolean) -> Unit,
    onBlockClick: () -> Unit,
    onUnBlockClick: () -> Unit,
    onNotSpamClick: () -> Unit,
    showReportBlockDisabledBottomSheet: (Boolean) -> Unit,
) {
    // The same scroll state drives the column below and is passed to the title, so the title can
    // react to how far the cards have scrolled.
    val scrollState = rememberScrollState()
    // Updated when the call info card is laid out; read by the top bar title
    var headerBottom = remember { Float.MAX_VALUE }
    // The bar's container is transparent both at rest and when scrolled, so its colour never
    // changes as content moves under it.
    AppScaffold(
        modifier = modifier,
        topBar = {
            val contentColor = MaterialTheme.colorScheme.onBackground
            TopAppBar(
                title = {
                    CallDetailsTitle(headerBottom, scrollState, state)
                },
                navigationIcon = { horizontalInset(onUpClick = onUpClick) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = contentColor,
                    titleContentColor = contentColor,
                    actionIconContentColor = contentColor,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        if (state.showProgress) {
            // The progress header sits above the scrolling column, so it does not scroll away with
            // the cards.
            sectionHeader()
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no call info, no card is measured and headerBottom keeps its initial
            // Float.MAX_VALUE.
            state.callInfo?.let {
                AppBarSpacer()
                // onGloballyPositioned stores the card's height in pixels, not its position. A
                // card 480 px tall sets headerBottom to 480f.
                CallInfoCard(
                    it,
                    showReportCallBottomSheet,
                    onBlockClick,
                    onUnBlockClick,
                    onNotSpamClick,
                    showReportBlockDisabledBottomSheet,
                    "CallDetailsScreenInfo",
                    Modifier
                        .fillMaxWidth()
                        .withHorizontalPadding()
                        .onGloballyPositioned { coordinates ->
                            headerBottom = coordinates.size.height.toFloat()
                        },
                )
            }
            // An empty status list shows nothing, not an empty card.
            if (contentType == ContactDisplayMode.ALL && state.statusItems.isNotEmpty()) {
                AppBarSpacer()
                MivaLorCards(
                    activeItems = state.statusItems,
                    screenTag = "CallDetailsScreenStatus",
                    modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
                )
            }
            // Each card here is preceded by its own spacer, so a missing card leaves no extra gap.
            if (contentType == ContactDisplayMode.ALL || contentType == ContactDisplayMode.CONTACT_INFO) {
                state.callerInfo?.let {
                    AppBarSpacer()
                    ContactInfoCard(
                        contactInfo = it,
                        showProvideContactsPermissionSheet = showProvideContactsPermissionSheet,
                        onCallDetailsSaveClick = onContactInfoSaveClick,
                        onCallDetailsCallClick = onContactInfoCallClick,
                        onCallDetailsTextClick = onContactInfoTextClick,
                        onCallDetailsMapClick = onContactInfoMapClick,
                        onCallDetailsViewClick = onContactInfoViewClick,
                        screenTag = "CallDetailsScreenContactInfo",
                        modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
                    )
                }
            }
            // Recent activity and reports are shown only in ALL mode and only when their data is
            // non-null.
            if (contentType == ContactDisplayMode.ALL) {
                state.recentActivity?.let {
                    AppBarSpacer()
                    RecentActivityCard(
                        it,
                        onClick = onRecentActivityClick,
                        screenTag = "CallDetailsScreenRecentActivity",
                        modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
                    )
                }
            }
            if (contentType == ContactDisplayMode.ALL) {
                state.reports?.let {
                    AppBarSpacer()
                    ReportsCard(
                        reports = it,
                        onClick = onReportsClick,
                        screenTag = "CallDetailsScreenReports",
                        modifier = Modifier.fillMaxWidth().withHorizontalPadding(),
                    )
                }
            }
            // This trailing spacer leaves room under the last card, whichever card that is.
            AppBarSpacer()
        }
    }
}

/**
 * Call Details -> Details
 * Individual call details
 * @param contentType determines what cards to show.
 * @param state state of the call details screen
 * @param obsaNexState state for the report call bottom sheets
 * @param onUpClick callback when the user clicks the up arrow
 * @param onContactInfoSaveClick callback when the user clicks the save button in [ContactInfoCard]
 * @param onContactInfoCallClick callback when the user clicks the call button in [ContactInfoCard]
 * @param onContactInfoViewClick callback when the user clicks on [ContactInfoCard]
 * @param showProvideContactsPermissionSheet callback when the need contacts permission bottom sheet should be shown or dismissed
 * @param onRecentActivityClick callback when the recent activity card is clicked
 * @param onReportsClick callback when the reports card is clicked
 * @param reportCall reports the selected number
 * @param onReportCategorySelected sets the selected report category in the UI
 * @param onSpamCategorySelected sets the selected spam category in the UI
 * @param onDescriptionChanged sets a description in the UI
 * @param updateCallEvents events that each show a toast
 * @param showReportCallBottomSheet when a report call bottom sheet should be shown
 * @param onDismissReportCallBottomSheet reset data and dismiss the report call bottom sheet
 * @param showBlockCallBottomSheet when a block caller bottom sheet should be shown
 * @param showNotSpamBottomSheet when a no it's not spam bottom sheet should be shown
 * @param openSystemSettings takes the user to system settings
 * @param onBlockClick should block caller
 * @param onNotSpamClick called when user selects No, It's not spam
 * @param showReportBlockDisabledBottomSheet when the report/block disabled bottom sheet should be shown or dismissed
 * @param showNoNetworkDialog when the "Need Network Alert Dialog" should be shown or dismissed
 * @param trackToastEvent sends data to analytics when the report error toast is shown
 * @param sendScreenEvent sends analytics data for this screen. called on every composition
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CallDetailsScreen(
    contentType: ContactDisplayMode,
    state: CallDetailsState,
    obsaNexState: ObsaNexState,
    onUpClick: () -> Unit,
    onContactInfoSaveClick: () -> Unit,
    onContactInfoCallClick: () -> Unit,
    onContactInfoTextClick: () -> Unit,
    onContactInfoMapClick: () -> Unit,
    onContactInfoViewClick: () -> Unit,
    showProvideContactsPermissionSheet: (Boolean) -> Unit,
    onRecentActivityClick: () -> Unit,
    onReportsClick: () -> Unit,
    reportCall: (SelectedNumber, Boolean) -> Unit,
    onReportCategorySelected: (HiyaSpamType) -> Unit,
    onSpamCategorySelected: (Int) -> Unit,
    onDescriptionChanged: (String) -> Unit,
    updateCallEvents: Flow<CallDetailsEvent>,
    showReportCallBottomSheet: (Boolean) -> Unit,
    onDismissReportCallBottomSheet: () -> Unit,
    showBlockCallBottomSheet: (Boolean) -> Unit,
    showNotSpamBottomSheet: (Boolean) -> Unit,
    openSystemSettings: () -> Unit,
    modifier: Modifier = Modifier,
    onBlockClick: () -> Unit,
    onUnBlockClick: () -> Unit,
    onNotSpamClick: () -> Unit,
    showReportBlockDisabledBottomSheet: (Boolean) -> Unit,
    showNoNetworkDialog: (Boolean) -> Unit,
    trackToastEvent: () -> Unit,
    sendScreenEvent: () -> Unit,
    onSheetDismiss: () -> Unit = {},
    onElementClick: (String) -> Unit = {},
    onInteraction: (String, String) -> Unit = { _, _ -> },
) {

    // Every sheet skips the half-open state, so it opens fully or not at all.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    // This screen must be hosted in CallsLogActivity; in any other activity the cast throws
    // ClassCastException.
    val activity = context.findActivity() as CallsLogActivity


    // Each event from updateCallEvents is handled once. Only the two error events are reported
    // through trackToastEvent.
    ObserveAsEvents(updateCallEvents) { event ->
        if (event == CallDetailsEvent.ReportCallEvent || event == CallDetailsEvent.DismissEvent) {
            trackToastEvent()
        }

        // This when is an expression with no else branch, so every CallDetailsEvent type must map
        // to a toast here. ReportCallEvent and DismissEvent share the same error toast.
        val toast = when (event) {
            is CallDetailsEvent.NoopEvent ->
                toastOf(
                    activity.getString(R.string.calls_reporting_success_without_block),
                    icon = R.drawable.ic_checkmark,
                )
            is CallDetailsEvent.ReportCallEvent,
            is CallDetailsEvent.DismissEvent,
            -> toastOf(
                activity.getString(R.string.calls_reporting_error_with_block),
                icon = R.drawable.ic_caution_status,
                isError = true,
            )
            is CallDetailsEvent.ReportSuccessWithBlockEvent ->
                toastOf(
                    activity.getString(R.string.calls_reporting_success_with_block, event.phoneNumber),
                    icon = R.drawable.ic_checkmark,
                )

            is CallDetailsEvent.BlockCallSuccessEvent ->
                toastOf(
                    activity.getString(R.string.calls_block_success, event.phoneNumber),
                    icon = R.drawable.ic_checkmark,
                )

            is CallDetailsEvent.UnBlockCallSuccessEvent ->
                toastOf(
                    activity.getString(R.string.calls_unblock_success, event.phoneNumber),
                    icon = R.drawable.ic_checkmark,
                )
        }

        // Every event leads to exactly one toast on the shared bus.
        UiEventBus.send(toast)
    }

    // This runs on every composition, so it fires again on each recomposition, not once per visit.
    sendScreenEvent()

    // The report sheet is composed only once areValuesUpdated is true, whatever the other sheet
    // flags say.
    if (state.areValuesUpdated) {
        ReportCallBottomSheet(
            state = obsaNexState,
            sheetState = sheetState,
            onReportCategorySelected = onReportCategorySelected,
            onSpamCategorySelected = onSpamCategorySelected,
            onDescriptionChanged = onDescriptionChanged,
            reportCall = reportCall,
            onDismissReportCallBottomSheet = onDismissReportCallBottomSheet,
            showBlockCallBottomSheet = { showBlockCallBottomSheet(true) },
            showNotSpamBottomSheet = showNotSpamBottomSheet,
            onSheetDismiss = onSheetDismiss,
        )
    }

    // Each sheet state is remembered outside its if, so the remember calls keep a fixed order
    // however the flags change. A sheet's state also survives while that sheet is hidden.
    val blockSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The block sheet appears only while showReportCallBottomSheet is set and a number is
    // selected. Its up arrow clears the block flag through showBlockCallBottomSheet(false).
    if (state.showReportCallBottomSheet && obsaNexState.selectedNumber != null) {
        BlockCallerBottomSheet(
            sheetState = blockSheetState,
            onBlockClick = onBlockClick,
            onUpClick = {
                showBlockCallBottomSheet(false)
            },
            onElementClick = onElementClick,
            onInteraction = onInteraction,
        )
    }

    val notSpamSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Tapping the not-spam option only hides this sheet. Any further handling comes from the
    // callbacks given here.
    if (state.showNotSpamCallBottomSheet) {
        NotSpamBottomSheet(
            sheetState = notSpamSheetState,
            onNotSpamTapped = { showNotSpamBottomSheet(false) },
            onElementClick = onElementClick,
        )
    }
    val permissionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    if (state.showNoContactsPermissionBottomSheet) {
        // The settings button opens system settings first and then hides the sheet, so the sheet
        // is gone on return. Dismissing only hides it.
        PermissionNeededBottomSheet(
            sheetState = permissionSheetState,
            onDismissButtonClicked = {
                showProvideContactsPermissionSheet(false)
            },
            onSettingsClicked = {
                openSystemSettings()
                showProvideContactsPermissionSheet(false)
            },
        )
    }
    val disabledSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The only way out of this sheet is its single button, which clears the flag.
    if (state.showBlockReportDisabledBottomSheet) {
        ReportBlockDisabledBottomSheet(
            sheetState = disabledSheetState,
            onClicked = { showReportBlockDisabledBottomSheet(false) },
        )
    }
    // Only cancel clears showNoNetworkDialog. Confirm opens the app's settings page and leaves the
    // flag as it was.
    if (state.showNoNetworkDialog) {
        val message = getString(R.string.att_common_no_network_message)
        showStyledAlertDialog(
            title = R.string.att_common_need_network_title,
            message = message,
            tag = "NO_NETWORK_DIALOG",
            confirmText = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = {
                activity.openAppSettings()
            },
            cancelText = R.string.texts_feature_text_blocking_info_cancel_button,
            onCancel = { showNoNetworkDialog(false) },
        )
    }

    // The cards are composed after the sheets and the dialog, and they receive only the callbacks
    // the cards themselves use.
    CallDetailsContent(
        modifier = modifier,
        state = state,
        onUpClick = onUpClick,
        contentType = contentType,
        onContactInfoSaveClick = onContactInfoSaveClick,
        onContactInfoCallClick = onContactInfoCallClick,
        onContactInfoTextClick = onContactInfoTextClick,
        onContactInfoMapClick = onContactInfoMapClick,
        onContactInfoViewClick = onContactInfoViewClick,
        showProvideContactsPermissionSheet = showProvideContactsPermissionSheet,
        onRecentActivityClick = onRecentActivityClick,
        onReportsClick = onReportsClick,
        showReportCallBottomSheet = showReportCallBottomSheet,
        onBlockClick = onBlockClick,
        onUnBlockClick = onUnBlockClick,
        onNotSpamClick = onNotSpamClick,
        showReportBlockDisabledBottomSheet = showReportBlockDisabledBottomSheet,
    )
}
