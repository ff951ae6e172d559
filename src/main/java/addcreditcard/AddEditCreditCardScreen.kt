/*
 * Lays out the add or edit credit card form inside a scaffold with a pinned top bar, a nickname
 * card and a card-details card. It turns flags in AddCreditCardScreenUiState into a no-network
 * dialog, an error bottom sheet and a date picker. Field edits reach the caller as FieldInput
 * values through onTextChangeEvent. Events from the event flow, and the back control, are passed
 * to navigate. Local state holds whether the error sheet and the date picker are visible.
 */
package addcreditcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import common.GeneralAlertDialogWithSettingsShowDialog
import common.LaunchedEventEffect
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import components.AddApiErrorBottomSheet
import app.ui2.DatePickerUi
import app.ui2.Dimens
import components.Scaffold
import app.ui2.AppTopBar as TopAppBar
import events.EventFlow
import app.account.AppScreen

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddCreditCardScreen(
    uiState: AddCreditCardScreenUiState,
    event: EventFlow<CreditCardUiEvent>,
    onTextChangeEvent: (FieldInput) -> Unit,
    onSaveClick: () -> Unit,
    onErrorDialogShown: () -> Unit,
    onTitleChanged: (String) -> Unit = {},
    onDismissNoNetworkDialog: () -> Unit,
    onOpenSettingClick: () -> Unit,
    navigate: (CreditCardUiEvent) -> Unit,
) {

    // Set dynamic screen title on launch
    LaunchedEffect(Unit) {
        // Runs once on first composition because it is keyed on Unit, so the title follows
        // documentId as it is then: null or "" picks ADD_CREDIT_CARD, and any other id picks
        // EDIT_CREDIT_CARD.
        val title = if (uiState.documentId.isNullOrEmpty())
            AppScreen.ADD_CREDIT_CARD.value
        else
            AppScreen.EDIT_CREDIT_CARD.value

        onTitleChanged(title)
    }
    // Kept as a MutableState object rather than a delegated var so the same holder can be shared
    // with CreditCardInputFields and read below to show the picker.
    val showDatePicker = remember { mutableStateOf(false) }
    // The same scroll behavior goes to both the top bar and the Scaffold, so scrolling the form is
    // linked to the bar.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    // Each event received from the event flow is handed straight to navigate.
    LaunchedEventEffect(event) { uiEvent ->
        navigate(uiEvent)
    }

    // skipPartiallyExpanded leaves the sheet either fully expanded or hidden, with no half-height
    // stop.
    val errorSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    var showErrorSheetState by remember { mutableStateOf(false) }
    // Runs during composition: the uiState flag is reported through onErrorDialogShown and copied
    // into the local flag. From then on the local flag alone keeps the sheet shown until
    // onSetVisibility or onDismissRequest clears it.
    if (uiState.isShowErrorDialog) {
        onErrorDialogShown()
        showErrorSheetState = true
    }
    //No Network
    if (uiState.showNoNetworkAlert) {
        // Drawn for as long as showNoNetworkAlert is true; both buttons only call back out, so the
        // dialog closes only when the caller changes uiState.
        GeneralAlertDialogWithSettingsShowDialog(
            dialogTestTag = "AddCreditCardsScreenNoNetworkDialog",
            onOpenSettingsClicked = onOpenSettingClick,
            onDismissClicked = onDismissNoNetworkDialog
        )
    }

    if (showErrorSheetState) {
        AddApiErrorBottomSheet(
            testTag = "AddCreditCardsScreen",
            title = uiState.errorBottomSheetTitle ,
            desc = uiState.errorBottomSheetDesc,
            stateId = errorSheetState,
            onSetVisibility = { showErrorSheetState = it },
            onDismissRequest = { showErrorSheetState = false })
    }

    // innerPadding is consumed as window insets before it is applied as padding, so descendants
    // that read insets don't pad by it again; the column scrolls vertically.
    Scaffold(modifier = Modifier
        .fillMaxSize()
        .background(
            MaterialTheme.colorScheme.background
        ),
        topBar = {
            TopAppBar(
                modifier = Modifier,
                pageTitle = { TitleContent(uiState = uiState) },
                navigationIcon = { ActionButtonContent(onEvent = navigate) },
                scrollBehavior = scrollBehavior)

        },
        scrollBehavior = scrollBehavior,
        content = {
            innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            ActiveArmorBaseCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.CardPadding)
            ) {
                // This compiles only because the card's content lambda provides the ColumnScope
                // that NickNameSection extends.
                NickNameSection(uiState, onTextChangeEvent = onTextChangeEvent)
            }
            ActiveArmorBaseCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.CardPadding)
            ) {
                // Receives the save action and the shared date-picker flag in addition to field
                // updates.
                CreditCardInputFields(
                    uiState,
                    onFieldChange = onTextChangeEvent,
                    onSaveClick = onSaveClick,
                    showDatePicker = showDatePicker
                )
            }
        }
    })
    // Drawn after the Scaffold while the flag is true. A chosen date is sent as
    // FieldInput.DateInput, and in this code only the dismiss request sets the flag back to false.
    if (showDatePicker.value) {
          DatePickerUi(
            onDateSelected = { selectedDate ->
                onTextChangeEvent(FieldInput.DateInput(selectedDate))
            },
            onDismissRequest = { showDatePicker.value = false }
        )
    }
}
