/*
 * Builds the call-routing dashboard card, which gathers view-model state, block-number events and
 * three bottom sheets around a shared CategoryDashboardActivity. RalriVioCard reads routing flags
 * from ralriVioUiState and hands them to the routing sections, while RalriVioBlockListRow reads
 * its own block-list state. Events from blockNumbersEvents are mapped into dashboard events and
 * passed to the hosting activity. Local flags decide whether the block-caller sheet and the
 * read-contacts sheet are composed, and a later flag change removes them again.
 */
package ralrivio.ui

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import android.Manifest
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.blocknumber.sheets.BlockByNumberBottomSheet
import app.blocknumber.sheets.BlockCallerBottomSheet
import app.blocknumber.calllog.BlockNumbersEvent
import blocknumbers.mapToDashboardEvent
import elrorio.ElroRioViewModel
import app.calls.dashboard.ScreenDestination
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.MivaLorCardHeader as ActiveArmorCardHeader
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.cardHorizontalPadding as cardPadding
import effects.ObserveEvents
import flows.collectAsUiState
import helpers.analyticsEventParams
import app.calldetails.PermissionNeededBottomSheet
import app.toast.analytics.ToastViewRequiredData
import app.util.findActivity

/**
 * Renders the card and its sheets; the two position callbacks receive the layout coordinates of
 * the JaltaTec routing section and the My Contacts section, so callers can locate them on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RalriVioCard(
    viewModel: ElroRioViewModel,
    onSelectFromContactList: () -> Unit,
    onSelectFromCallLogs: () -> Unit,
    onSpamGloballyPositioned: (LayoutCoordinates) -> Unit,
    onMyContactGloballyPositioned: (LayoutCoordinates) -> Unit,
    modifier: Modifier = Modifier
) {
    // Delegated read, so any new routing state recomposes the card and re-passes the fraud,
    // JaltaTec and private-call flags below.
    val ralriVioUIState by viewModel.ralriVioUiState.collectAsUiState()
    // This is kept as a MutableState holder rather than a delegated var so the same holder can be
    // passed into RalriVioCardClickAction.
    val showBlockCallerBottomSheet = remember { mutableStateOf(false) }
    // With skipPartiallyExpanded set, the sheet has no half-height stop and opens straight to full
    // height.
    val blockCallerBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // A plain delegated var is enough here, because only lambdas inside this composable read or
    // change this flag.
    var showReadContactPermissionBottomSheet by remember { mutableStateOf(false) }
    val readContactPermissionBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val context = LocalContext.current
    // The cast requires the context's activity to be a CategoryDashboardActivity; any other host
    // makes `as` throw a ClassCastException when the card is composed.
    val activity = context.findActivity() as CategoryDashboardActivity

    // Every block-number event reaches the activity through handleDashboardEvent after mapping; an
    // ErrorEvent also shows a toast first rather than taking a separate path.
    ObserveEvents(
        eventFlow = viewModel.blockNumbersEvents,
        onEvent = {
            when (it) {
                // The toast is tagged with the calls-dashboard screen and the calls-and-texts flow
                // step for analytics.
                BlockNumbersEvent.ErrorEvent -> {
                    viewModel.toastHandler.show(
                        ToastViewRequiredData(
                            screenName = AppScreen.CALLS_DASHBOARD.value,
                            flowStep = FlowStep.CALLS_AND_TEXTS.value
                        )
                    )
                }

                else -> Unit
            }
            CategoryDashboardActivity.handleDashboardEvent(activity, mapToDashboardEvent(it, activity))
        }
    )

    // The order is fixed: header, block-list row, block-caller button, then a divider and four
    // routing sections, each followed by a cardContentSpacing-high spacer.
    ActiveArmorBaseCard(
        modifier = modifier
            .fillMaxWidth()
            .testTag("RalriVioCard"),
        content = {
            ActiveArmorCardHeader(
                stringResource(R.string.call_feature_call_routing_title),
                "RalriVioCard",
                stringResource(R.string.call_feature_call_routing_sub_title),
                MaterialTheme.colorScheme.onSurfaceVariant
            )

            RalriVioBlockListRow(viewModel)

            val blockCallerLabel = stringResource(R.string.call_feature_call_routing_block_caller_btn)
            ActiveArmorButton(
                RalriVioCardClickAction(viewModel, blockCallerLabel, showBlockCallerBottomSheet),
                Modifier
                    .fillMaxWidth()
                    .testTag("RalriVioButton"),
                content = { Text(text = blockCallerLabel) }
            )

            CardSpacerSmall()
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .cardPadding()
            )
            CardSpacerSmall()

            val padding = Dimens.cardContentSpacing
            val paddingModifier = Modifier.padding(horizontal = padding)

            FraudCallsRouting(
                paddingModifier,
                ralriVioUIState.isFraudCallsRoutingActive,
                viewModel,
            )

            Spacer(modifier = Modifier.height(padding))

            JaltaTecRouting(
                viewModel,
                ralriVioUIState.isJaltaTecRoutingActive,
                ralriVioUIState,
                paddingModifier.onGloballyPositioned(onSpamGloballyPositioned),
            )

            Spacer(modifier = Modifier.height(padding))

            PrivateCallsRoutingCard(
                paddingModifier,
                ralriVioUIState.isPrivateCallToVoicemail,
                viewModel
            )

            Spacer(modifier = Modifier.height(padding))

            MyContactsExpandableCard(
                paddingModifier.onGloballyPositioned(onMyContactGloballyPositioned),
                viewModel
            )

            Spacer(modifier = Modifier.height(padding))
        }
    )

    // Unlike the other two sheets, this one is always composed, and its open state comes from
    // blockNumberSheetUiState in the view model. Its contacts click here only tracks the
    // manual-entry screen.
    BlockByNumberBottomSheet(
        openAddNumberBottomSheet = viewModel.blockNumberSheetUiState,
        onCloseBottomSheet = viewModel::onBlockNumberSheetDismiss,
        onSearchDestinationQueryChanged = viewModel::onBlockNumberPhoneNumberChange,
        onBlockBtnClick = viewModel::onBlockNumberContinueClick,
        onSelectFromLocalContactsClick = {
            viewModel.screenEvents.trackScreen(AppScreen.BLOCK_CALLER_FROM_MANUAL_ENTRY)
        }
    )

    // The sheet is composed only while the holder is true, and the close and contacts paths set
    // the holder back to false, which removes it. The block button's click action gets this same
    // holder so it can open the sheet.
    if (showBlockCallerBottomSheet.value) {
        // The telemetry action logs one drawer event on the calls dashboard, labelled "block
        // caller action sheet", with a null final parameter.
        BlockCallerBottomSheet(
            blockCallerBottomSheetState = blockCallerBottomSheetState,
            selectCallerFromCallLogs = { onSelectFromCallLogs() },
            selectCallerFromLocalContacts = {
                val hasReadContactsPermission = viewModel.permissionChecker.check(
                    arrayOf(Manifest.permission.READ_CONTACTS)
                )
                if (!hasReadContactsPermission)
                    onSelectFromContactList()
                else {
                    showReadContactPermissionBottomSheet = true
                    showBlockCallerBottomSheet.value = false
                }
            },
            addBlocknumberManually = viewModel::onBlockNumberSheetShow,
            onCloseBottomSheet = { showBlockCallerBottomSheet.value = false },
            telemetryClickAction = {
                val screenEvents = viewModel.screenEvents
                val params = analyticsEventParams(
                    AppScreen.CALLS_DASHBOARD.value,
                    FlowStep.CALLS_AND_TEXTS.value,
                    UiElementType.DRAWER.type,
                    "block caller action sheet",
                    null
                )
                screenEvents.tracker.trackEvent(params)
            }
        ) }

    // The sheet stays composed until it is dismissed or the user leaves for app settings; both
    // paths clear the flag.
    if (showReadContactPermissionBottomSheet) {
        PermissionNeededBottomSheet(
            sheetState = readContactPermissionBottomSheetState,
            dismissBottomSheet = { showReadContactPermissionBottomSheet = false },
            navigateToAppSettings = {
                viewModel.navigator.navigateTo(ScreenDestination.AppSettings, false)
                showReadContactPermissionBottomSheet = false
            }
        )
    }
}

/**
 * Renders the clickable block-list row inside a Surface.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RalriVioBlockListRow(viewModel: ElroRioViewModel) {
    // The block list row collects its own state, separate from the routing toggles, so updating
    // the block list does not depend on ralriVioUiState.
    val ralriVioUIState by viewModel.blockListUiState.collectAsUiState()
    val context = LocalContext.current
    // The click handler is whatever RalriVioCardContent builds from the current context, and the
    // row's content is drawn from the block-list state collected above.
    Surface(
        onClick = RalriVioCardContent(context),
        modifier = Modifier.testTag("RalriVioBlockListRow"),
        content = { BlockCallerRowContent(ralriVioUIState = ralriVioUIState) }
    )
}
