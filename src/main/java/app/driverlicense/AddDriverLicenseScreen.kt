/*
 * Renders the form for adding or editing a driver's license from a state object the caller owns,
 * and reports edits back through callbacks instead of keeping form data itself. Only three visual
 * flags live here: whether the date picker is open, whether the country dropdown is expanded, and
 * the state dropdown value. These flags are handed to DriverLicenseScreenContent so the form can
 * change them. Navigation, whether from the event flow or the up button, goes through navigate.
 * The error sheet and the no-network dialog are shown straight from uiState flags, so they stay up
 * until the caller clears those flags.
 */
package app.driverlicense

import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.showNoNetworkDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.ui2.MivaLorCard
import app.ui2.AppBarWithOptionalSpacer
import app.ui2.AppTopBar as CenterAlignedTopAppBar
import app.ui2.DatePickerDialog
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import app.ui2.UpIconButton
import com.att.mobilesecurity.R
import com.google.firebase.n
import events.EventFlow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddDriverLicenseScreen(
    uiState: AddDriverLicenseUiState,
    event: EventFlow<NavigationState>,
    onTextChangeEvent: (TextInputState) -> Unit,
    onSaveClick: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onDismissNoNetworkDialog: () -> Unit,
    onOpenSettingClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLaunch: () -> Unit = {},
    navigate: (NavigationState) -> Unit,
) {
    // Keyed on Unit, so onLaunch runs once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { onLaunch() }

    // Skipping the partial state makes the error sheet open fully expanded in one step.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Plain remember keeps these flags across recomposition, but they reset when the screen leaves
    // composition or the activity is recreated.
    val showDatePickerDialog = remember { mutableStateOf(value = false) }
    val countryExpandState = remember { mutableStateOf(false) }
    val stateDropdownValue = remember { mutableStateOf("") }

    // Each NavigationState emitted on the flow is forwarded unchanged to navigate.
    CollectInLaunchedEffectWithLifecycle(event) {
        navigate(it)
    }

    // The up button always sends NavigationState.Idle, whatever the form holds.
    AppBarWithOptionalSpacer(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RectangleShape
            ),
        topBar = {
            CenterAlignedTopAppBar(
                navigationIcon = { UpIconButton(onClick = { navigate(NavigationState.Idle) }) },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(height = Dimens.Dp8))
            // A non-empty documentId means an existing license is being edited; a null or "" id
            // shows the add title.
            Text(
                text =
                if (!uiState.documentId.isNullOrEmpty())
                    stringResource(R.string.edit_driver_license_title)
                else
                    stringResource(R.string.add_driver_license_title),
                modifier = Modifier
                    .padding(horizontal = Dimens.Dp16)
                    .testTag("AddDriverLicenseScreenTitleText"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.j
                ),
            )
            Spacer(modifier = Modifier.height(height = Dimens.Dp8))
            MivaLorCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.Dp16)
            ) {
                // The local flags go down as MutableState, so writes made inside the form
                // recompose this screen, for example to show the date picker below.
                DriverLicenseScreenContent(
                    uiState = uiState,
                    onTextChangeEvent = onTextChangeEvent,
                    countryExpandState = countryExpandState,
                    stateDropdownValue = stateDropdownValue,
                    onSaveClick = onSaveClick,
                    showDatePickerDialog = showDatePickerDialog,
                )
            }
        }
    }

    // Shown while the flag is set. Accepting sends the date formatted with the given pattern as
    // ValidatedTextInput, and a null date sends an empty string instead. Only onDismiss lowers the
    // flag.
    if (showDatePickerDialog.value) {
        DatePickerDialog(
            onAccept = { date ->
                onTextChangeEvent(
                    TextInputState.ValidatedTextInput(
                        if (date != null) date.n("MM/dd/yyyy") else ""
                    )
                )
            },
            onDismiss = {
                showDatePickerDialog.value = false
            },
            dialogBodyText = R.string.dialog_ok_text,
            dialogTitleText = R.string.cancel_alert_text,
        )
    }
    val showBottomSheet = uiState.showErrorBottomSheet
    // Both dismiss paths call onDismissBottomSheet, and the sheet goes away only once the caller
    // sets showErrorBottomSheet to false.
    if (showBottomSheet) {
        ErrorBottomSheet(
            screenName = "AddDriverLicenseScreen",
            title = uiState.errorBottomSheetTitle,
            description = uiState.errorBottomSheetDesc,
            bottomSheetState = bottomSheetState,
            onDismiss = {
                onDismissBottomSheet()
            }, onClick = onDismissBottomSheet
        )
    }
    // Composed while showNoNetworkAlert is true; as with the error sheet, closing depends on the
    // caller clearing that flag.
    if (uiState.showNoNetworkAlert) {
        showNoNetworkDialog(
            screenName = "AddDriverLicenseScreenNoNetworkDialog",
            onOpenSettings = { onOpenSettingClick() },
            onDismiss = { onDismissNoNetworkDialog() }
        )
    }

    // Runs on every recomposition, so the dropdown follows uiState.country; a blank country (empty
    // or only spaces) falls back to "United States".
    stateDropdownValue.value = if (uiState.country.isBlank())
        "United States" else uiState.country
}
