/*
 * Renders the details screen for one basic-info record and connects its buttons, dialogs and
 * reloads to the view model. The screen reads NameDetailsUiState from the view model's uiState
 * flow and redraws whenever it changes, while NavEvents arriving on sharedEvents go straight to
 * the navigate callback. Each ON_RESUME fetches the record for documentId on the view model's
 * scope and stores it in _basicInfo. Edit and delete first check connectivity; when online, edit
 * navigates and delete asks for the confirmation dialog, whose confirm button calls
 * deleteBasicInfo. The no-network dialog appears whenever showNoNetwork is set, and its settings
 * and dismiss actions are handed to the caller.
 */
package app.nameDetails

import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.LifecycleEventEffect
import alerts.showAlertDialog
import alerts.showStyledAlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.R
import app.account.AppScreen
import app.support.AppUtils
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.CheckmarkText
import app.ui2.DetailsInfo
import app.ui2.Dimens
import app.ui2.EditDeleteButtons
import app.ui2.UpIconButton
import kotlinx.coroutines.launch

@Composable
fun NameDetailsScreen(
    modifier: Modifier = Modifier,
    viewModel: NameDetailsViewModel,
    documentId: String,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    navigate: (NavEvent) -> Unit,
) {
    // Keyed on Unit, so the screen view is logged once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.logScreenView(AppScreen.BASIC_INFO_DETAILS.value)
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Each NavEvent the view model emits is forwarded to navigate, collected only while the
    // lifecycle allows it.
    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { nav -> navigate(nav) }
    LifecycleEventEffect(onEvent = { _, event ->
        when (event) {
            // Reload the basic info each time the screen comes back to the foreground
            Lifecycle.Event.ON_RESUME -> {
                // The reload runs in the view model's scope on its dispatcher, so it continues
                // even if this composable leaves composition before the fetch finishes.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    val result : BasicInfoRecord? = viewModel.idAndPasswordLogic.getBasicInfo(documentId)
                    // The tracking event records only success or failure, where a null result
                    // counts as failure.
                    viewModel.logEvent(AppTrackingEvent.GetBasicInfo(result != null))
                    // Null is stored as well, so a failed fetch replaces any record that was
                    // loaded earlier.
                    viewModel._basicInfo.value = result

                }
            }

            else -> {}
        }
    }
    )
    // Inner padding is not applied automatically here; the content lambda applies it itself before
    // adding vertical scrolling.
    AppBarWithOptionalSpacer(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        applyInnerPaddingToContent = false,
        header = {
            CenterAlignedTopAppBar(
                navigationIcon = { UpIconButton(onClick = { navigate(NavEvent.Back) }) }
            )
        },
        content = { innerPadding ->
            val innerPaddingModifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())

            Column(
                modifier = innerPaddingModifier
            ) {
                Spacer(modifier = Modifier.height(Dimens.Dp20))

                DetailsInfo(
                    id = R.drawable.ic_basic_info,
                    name = uiState.fullName,
                    elementId = "NameDetailsScreen",
                    modifier = Modifier
                        .fillMaxSize(1f)
                        .padding(horizontal = Dimens.Dp18),
                ) {
                    // The progress display and deleteEnabled are both driven by isDeleteProgress,
                    // so they always change together.
                    EditDeleteButtons(
                        name = AppUtils.getString(R.string.name),
                        elementId = "NameDetailsScreen",
                        onEdit = {
                        if(!viewModel.networkConnectivityObserver.isNetworkConnected()){
                            viewModel.setDeleting(true)
                            // Returning from the lambda here skips both the edit log and the
                            // navigation when the observer reports no connection.
                            return@EditDeleteButtons
                        }
                            viewModel.logButtonEvent("Edit", "edit basic info details screen")
                            navigate(NavEvent.Edit)
                        },
                        onDelete = {
                            viewModel.logButtonEvent("Delete","delete basic info confirmation prompt")
                            if(!viewModel.networkConnectivityObserver.isNetworkConnected()){
                                viewModel.setDeleting(true)
                                // Offline taps stop before the confirmation dialog is requested,
                                // although the button event has already been logged above.
                                return@EditDeleteButtons
                            }
                            viewModel.setDeleteDialogEvent("delete basic info confirmation prompt", true)
                        },
                        isDeleteProgress = uiState.isDeleteProgress,
                        deleteEnabled = !uiState.isDeleteProgress)

                }
                Spacer(modifier = Modifier.height(Dimens.Dp28))
                CheckmarkText(
                    modifier = Modifier.padding(horizontal = Dimens.Dp28),
                    text = AppUtils.getString(R.string.identity_monitoring),
                    elementId = "NameDetailsScreenPriteNo"
                )

            }
        }
    )
    // The dialog stays on screen while showDeleteDialog is true; dismissing it copies the current
    // state with only that flag cleared.
    if(uiState.showDeleteDialog){
        showAlertDialog(title = R.string.delete_basic_info_alert_message,
            messageText = uiState.fullName,
            elementId = "NameDetailsScreenDeleteBasicInfoDialog",
            confirmButton = R.string.delete_alert_text,
            confirmCallback = viewModel::deleteBasicInfo,
            cancelButton = R.string.cancel_alert_text,
            onDismiss = {
                viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(showDeleteDialog = false)
            })
    }
    // Closing this dialog is left to the caller's callbacks, since nothing in this screen resets
    // showNoNetwork.
    if(uiState.showNoNetwork){
        showStyledAlertDialog(messageText = AppUtils.getString(R.string.att_common_no_network_message),
            title = R.string.att_common_need_network_title,
            elementId = "NameDetailsScreenNoNetworkDialog",
            confirmButton = R.string.network_feature_vpn_disconnect_go_to_settings,
            confirmCallback = onOpenSettingsClicked,
            cancelButton = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = onShowNoNetworkDialogDismissed)
    }
}
