/*
 * Renders the add or edit name form from the view model's UI state flow and sends user actions
 * back to the view model. Field edits and the save button go through small handler classes that
 * call the view model. Events from the view model's shared event flow, and the back button, go to
 * the caller's navigate lambda. A failed-save flag in state is moved into a local flag that shows
 * an error sheet, and a no-network flag shows a dialog whose buttons call the caller's callbacks.
 * A non-empty document id switches both the title and the analytics screen name from add to edit.
 */
package app.addname

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.account.AppScreen
import app.common.CollectEvents
import app.common.NoNetworkAlertDialog
import app.resources2.R
import app.theme.primaryTextColor
import app.theme.themeColor8
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.UpIconButton as BackIconButton
import app.ui2.ContentContainer
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddNameScreen(
    modifier: Modifier = Modifier,
   viewModel: AddNameViewModel,
    onDismissNoNetworkDialog: () -> Unit,
   onOpenSettingClick: () -> Unit,
    navigate: (AddNameEvent) -> Unit,
) {
    // Every read of uiState below uses this collected value, so any state change in the view model
    // recomposes the whole screen.
    val uiState by viewModel.uiStateFlow.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Skipping the partial state makes the error sheet open fully expanded, with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showErrorBottomSheet by remember { mutableStateOf(false) }

    // Track screen view when screen is launched
    LaunchedEffect(Unit) {
        // The screen name is chosen once, at first composition, because the effect is keyed on
        // Unit; null or "" means ADD_BASIC_INFO, and a later documentId change is not logged
        // again.
        val screenName = if (!uiState.documentId.isNullOrEmpty()) {
            AppScreen.EDIT_BASIC_INFO_DETAILS.value
        } else {
            AppScreen.ADD_BASIC_INFO.value
        }
        viewModel.analyticsLogger.logScreenView(screenName, null)
    }
    // Show error bottom sheet when saving failed
    if (uiState.isShowErrorDialog) {
        // The view model flag is cleared and the local flag is set here, so one failure shows the
        // sheet once instead of reopening it on every recomposition.
        viewModel.uiState.update { it.copy(isShowErrorDialog = false) }
        showErrorBottomSheet = true
    }

    if (showErrorBottomSheet) {
        // onDismiss takes the sheet's reported visibility as is, while "try again" only hides the
        // sheet and does not retry the save.
        ErrorBottomSheet(
            "AddNameScreen",
            R.string.error_bottomsheet_failed_to_save_title,
            R.string.error_bottomsheet_failed_to_save_des,
            sheetState,
            onDismiss = { showErrorBottomSheet = it },
            onTryAgainClick = { showErrorBottomSheet = false }
        )
    }

    // Each shared event, including NavigateBackOnResult, is passed to navigate unchanged; the
    // screen does not interpret any of them.
    CollectEvents(viewModel.sharedEvents) { sharedEvent ->
        navigate(sharedEvent)
    }

    AppScaffold(
        modifier = modifier
           .fillMaxSize()
           .background(MaterialTheme.themeColor8),
        topBar = {
            AppTopBar(
                navigationIcon = {
                    val onBack = remember(navigate) { NavigateBackAction(navigate) }
                    BackIconButton(onClick = onBack)
                }
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = if (!uiState.documentId.isNullOrEmpty()) {
                    stringResource(R.string.edit_name)
                } else {
                    stringResource(R.string.add_name)
                },
                modifier = Modifier.padding(Dimens.contentPadding),
                color = MaterialTheme.primaryTextColor,
                style = MaterialTheme.typography.h(),
            )
            ContentContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.contentPadding),
            ) {
                // Name edits reach the view model as TextMessage, second-name edits as
                // ActionMessage, and save runs the connectivity check before saving.
                AddNameFields(
                    uiState = uiState,
                    onNameChange = NameChangedHandler(viewModel),
                    onSecondNameChange = SecondNameChangedHandler(viewModel),
                    onSaveClick = SubmitNameAction(keyboardController, viewModel),
                )
            }
        }
    }
    // This composable never clears showNoNetworkAlert itself; both dialog buttons only call the
    // caller's callbacks.
    if (uiState.showNoNetworkAlert) NoNetworkAlertDialog(
        screenId = "AddNameScreenNoNetworkDialog",
        openSettingClick = { onOpenSettingClick() },
        cancelClick = { onDismissNoNetworkDialog() }
    )
}
