/*
 * Draws the call log screen with a single card, plus the sheets and dialogs that can appear over
 * it. Whether each overlay shows is read from the view model's uiState. Overlay callbacks either
 * set a flag on the view model and then call updateUiState, or call the caller's callbacks for the
 * permission and network overlays. Block number events are collected while the lifecycle is active
 * and passed on to UiEventBus. Deleting the call log runs as an Rx subscription held in the view
 * model's subscriptions.
 */
package app.calllog4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.blocknumber.calllog.BlockNumbersEvent
import app.blocknumber.calllog.toVisuals
import app.blocknumber.sheets.BlockByNumberBottomSheet
import app.blocknumber.sheets.BlockCallerBottomSheet
import app.common.CollectInLaunchedEffectWithLifecycle
import alerts.UiEventBus
import app.common.showAlertDialog
import app.common.showStyledAlertDialog
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.designsystem.SectionCard
import app.calldetails.PermissionNeededBottomSheet
import app.profile2.findActivity
import app.resources.asString
import app.util.addTo
import app.util.openAppSettings
import com.att.mobilesecurity.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun CallsLogScreen(
    viewModel: CallLogViewModel,
    navigate: (CallLogNavigationEvent) -> Unit,
    blockNumberEvents: Flow<BlockNumbersEvent>,
    onSelectFromContactList: () -> Unit,
    onSelectFromCallLog: () -> Unit,
    onSelectBlockByNumber: () -> Unit,
    showNoNetworkDialog: (Boolean) -> Unit,
    openSystemSettings: () -> Unit,
    showProvideContactsPermissionSheet: (Boolean) -> Unit,
    trackToastEvent: () -> Unit
) {
    // The state is collected with lifecycle awareness, so updates pause while the lifecycle is
    // below started. Every overlay below is shown or hidden by a flag in this state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Each overlay keeps its own sheet state. skipPartiallyExpanded makes a sheet open straight to
    // full height instead of stopping half way.
    val callLogBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    val blockCallerBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    val contactPermissionBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    val snackbarHostState = remember { SnackbarHostState() }

    val context = LocalContext.current
    // The no-network dialog needs the activity to open this app's settings screen.
    val activity = context.findActivity()
    // This runs for each block number event while the lifecycle is active. Only ErrorEvent is
    // tracked, but every event, errors included, is turned into visuals and sent to UiEventBus.
    CollectInLaunchedEffectWithLifecycle(blockNumberEvents) { event ->
        if (event == BlockNumbersEvent.ErrorEvent) {
            trackToastEvent()
        }
        // Each send is held back 600 ms after its event arrives.
        delay(600L)
        UiEventBus.send(event.toVisuals(context))
    }

    // Choosing either menu row first hides the menu, then sets the flag for the next overlay.
    // updateUiState follows each flag write because this screen reads visibility from uiState, not
    // from the view model's properties.
    if (uiState.isCallLogMenuSheetVisible) {
        CallLogBottomSheet(
            callLogBottomSheetState = callLogBottomSheetState,
            onCallLogBottomSheetDismissed = viewModel::showCallsLogBottomSheet,
            onDeleteRowClick = {
                viewModel.showCallsLogBottomSheet(false)
                viewModel.isDeleteCallLogSheetVisible = true
                viewModel.updateUiState()
            },
            onBlockCallersClick = {
                viewModel.showCallsLogBottomSheet(false)
                viewModel.isBlockCallerSheetVisible = true
                viewModel.updateUiState()
            }
        )
    }

    // The dialog shows while uiState says so. Dismissing it clears the flag on the view model and
    // republishes the state.
    if (uiState.isDeleteCallLogSheetVisible) {
        // Confirming starts deleteCallLog on ioScheduler and handles its result on mainScheduler,
        // calling onCallLogDeleted or onDeleteCallLogError. The subscription is added to the view
        // model's subscriptions, so the view model owns its lifetime rather than this composition.
        DeleteCallLogDialog(
            onDeleteCallLogClick = {
                val subscription = viewModel.callLogInteractor.deleteCallLog()
                    .subscribeOn(viewModel.ioScheduler)
                    .observeOn(viewModel.mainScheduler)
                    .subscribe(
                        { viewModel.onCallLogDeleted() },
                        { error -> viewModel.onDeleteCallLogError(error) }
                    )
                subscription.addTo(viewModel.subscriptions)
            },
            onDeleteCallLogBottomSheetDismissed = {
                viewModel.isDeleteCallLogSheetVisible = false
                viewModel.updateUiState()
            }
        )
    }

    if (uiState.isBlockCallerSheetVisible) {
        // The sheet offers three ways to pick a caller to block. The call log and block-by-number
        // choices go straight to the caller's callbacks.
        BlockCallerBottomSheet(
            blockCallSheetBottomSheetState = blockCallerBottomSheetState,
            onSelectFromCallLog = { onSelectFromCallLog() },
            onSelectFromContactList = {
                if (!viewModel.permissionsChecker.isAnyPermissionDenied(arrayOf("android.permission.READ_CONTACTS"))) {
                    onSelectFromContactList()
                } else {
                    showProvideContactsPermissionSheet(true)
                }
            },
            onSelectBlockByNumber = { onSelectBlockByNumber() },
            onBlockCallerSheetDismissed = {
                viewModel.isBlockCallerSheetVisible = false
                viewModel.updateUiState()
            },
        )
    }

    if (uiState.showNoContactPermissionBottomSheet) {
        // Opening settings also asks the caller to hide this sheet, the same as dismissing it
        // does.
        PermissionNeededBottomSheet(
            permissionNeededBottomSheetState = contactPermissionBottomSheetState,
            onPermissionNeededBottomSheetDismissed = {
                showProvideContactsPermissionSheet(false)
            },
            onOpenSettingsClick = {
                openSystemSettings()
                showProvideContactsPermissionSheet(false)
            }
        )
    }

    // This sheet is composed on every pass rather than behind a uiState flag. with(viewModel)
    // makes the bound references below point at the view model's own members.
    with(viewModel) {
        BlockByNumberBottomSheet(
            phoneNumberInputState = phoneNumberInputState,
            onBlockNumberDismiss = ::onBlockNumberSheetDismiss,
            onBlockNumberPhoneNumberChange = ::onBlockNumberPhoneNumberChange,
            onBlockNumberBlockButtonClick = ::onBlockNumberContinueClick,
        )
    }

    if (uiState.showNoNetworkDialog) {
        // The positive button opens this app's settings through the activity. The negative button
        // asks the caller to hide the dialog.
        showStyledAlertDialog(
            titleResId = R.string.att_common_need_network_title,
            messageContent = R.string.att_common_no_network_message.asString(),
            dialogTag = "NO_NETWORK_DIALOG",
            positiveButtonTextResId = R.string.network_feature_vpn_disconnect_go_to_settings,
            onPositiveButtonClicked = {
                activity.openAppSettings()
            },
            negativeButtonTextResId = R.string.texts_feature_text_blocking_info_cancel_button,
            onNegativeButtonClicked = {
                showNoNetworkDialog(false)
            }
        )
    }

    // The top bar holds the back button and an overflow icon that opens the menu sheet. The body
    // is a single card placed below the bar.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape),
        topBar = {
            AppTopBar(
                title = {
                    Text(text = R.string.calls_log_screen_title.asString())
                },
                navigationIcon = {
                    CallsLogNavigationContent(navigate)
                },
                actions = {
                    IconButton(onClick = ShowCallsLogSheetAction(viewModel)) {
                        Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                    }
                }
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .consumeWindowInsets(paddingValues)
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The column consumes the scaffold's insets before padding by them, so nested
                // content does not apply the same insets again. The spacers set the gaps above and
                // below the card.
                Spacer(modifier = Modifier.height(Dimens.cardTopSpacing))

                // The card's content gets navigate, the view model and the uiState value read by
                // this screen.
                SectionCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.cardHorizontalPadding),
                    cardContent = {
                        CallLogBaseCardContent(navigate, viewModel, uiState)
                    },
                )

                Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
            }
        }
    )
}


/**
 * This asks the user to confirm deleting the call log. Back press and outside taps are turned off,
 * so only the two buttons close it, and the negative one runs the dismiss callback.
 */
@Composable
private fun DeleteCallLogDialog(
    onDeleteCallLogClick: () -> Unit,
    onDeleteCallLogBottomSheetDismissed: () -> Unit,
) {
    showAlertDialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        titleResId = R.string.calls_log_screen_delete_call_log_title,
        messageContent = R.string.calls_log_screen_delete_call_log_description.asString(),
        dialogTag = "CallsLogScreenDeleteCallLogDialog",
        positiveButtonTextResId = R.string.delete_threat,
        onPositiveButtonClicked = onDeleteCallLogClick,
        negativeButtonTextResId = R.string.calls_and_texts_permissions_denied_close_dialog,
        onNegativeButtonClicked = onDeleteCallLogBottomSheetDismissed,
    )
}
