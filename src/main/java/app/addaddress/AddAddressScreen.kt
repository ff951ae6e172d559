/*
 * Draws the form for adding or editing an address, and a non-empty documentId in the state selects
 * edit mode. Data flows one way: the screen reads AddAddressViewModel state through uiStateFlow,
 * sends each field edit back as an AddAddressEvent through handleEvent, and passes every
 * sharedEvents emission on to the navigate callback. The view model's uiState is also written here
 * directly, to clear the error flag once the error sheet takes it over. Local remembered state
 * holds the sheet visibility, the country field's toggle and the displayed country.
 */
package app.addaddress

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.AppScreen
import app.addaddress.AddAddressNavigation.Dismiss
import app.modifier.consumeContentPadding
import app.ui2.MivaLorBaseCard
import app.ui2.CollapsingTopAppBar
import app.ui2.Dimens
import app.ui2.ErrorBottomSheet
import app.ui2.IconTitleMessage
import app.ui2.LabeledTextField
import app.ui2.AppScaffold as ScreenScaffold
import app.ui2.UpIconButton
import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.showNoNetworkDialog
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddAddressScreen(
    viewModel: AddAddressViewModel,
    onDismissNoNetworkDialog: () -> Unit,
    onOpenSettingClick: () -> Unit,
    navigate: (AddAddressNavigation) -> Unit,
) {
    // Reading uiState.value in composition subscribes this function, so every new state emission
    // recomposes the screen.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // With partial expansion skipped, the error sheet opens straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Plain remember keeps this across recompositions but not across configuration changes, so an
    // open sheet closes on rotation.
    val showSheet = remember { mutableStateOf(false) }
    // Tapping the country field flips this value.
    val expandedCountry = remember { mutableStateOf(false) }
    // Rewritten at the end of every composition from the state's country field.
    val country = remember { mutableStateOf("") }

    // With Unit as the key, this runs once when the screen enters composition, so the screen view
    // is logged once per visit.
    LaunchedEffect(Unit) {
        // Example: documentId "a1" gives EDIT_ADDRESS_DETAILS; null or "" gives ADD_ADDRESS. The
        // value is read only once, so a later change to documentId is not logged again.
        val screen =
            uiState.value.documentId?.takeIf { it.isNotEmpty() }?.let { AppScreen.EDIT_ADDRESS_DETAILS }
                ?: run { AppScreen.ADD_ADDRESS }
        viewModel.analyticsLogger.trackScreenView(screen.value, null)
    }

    // The view model's one-shot flag is moved into local showSheet, so the sheet stays up after
    // the flag is cleared and closes only through the sheet's own callbacks.
    if (uiState.value.isShowErrorDialog) {
        // Reset the flag so the sheet is opened only once per error
        viewModel.uiState.update {
            it.copy(
                isShowErrorDialog = false,
            )
        }
        showSheet.value = true
    }
    if (showSheet.value) {
        // Both callbacks write back to showSheet, which keeps local visibility in step with the
        // sheet's swipe and dismiss actions.
        ErrorBottomSheet(
            topic = "AddAddressScreen",
            title = uiState.value.errorBottomSheetTitle,
            desc = uiState.value.errorBottomSheetDesc,
            sheetState = sheetState,
            sheetVisible = { showSheet.value = it },
            dismissSheet = {
                showSheet.value = false
            },
        )
    }

    // Results and dismissals from the view model reach the caller here, the same way as the up
    // button's Dismiss.
    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) {
        navigate(it)
    }
    // The same behavior goes to both the app bar and the scaffold, so scrolling the content
    // collapses the bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    ScreenScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            CollapsingTopAppBar(
                modifier = Modifier,
                title = {
                    Text(
                        text = if (!uiState.value.documentId.isNullOrEmpty()) {
                            // This uses the same rule as the analytics choice above, so the title
                            // and the logged screen always agree.
                            stringResource(R.string.edit_address)
                        } else {
                            stringResource(R.string.add_address)
                        },
                        modifier = Modifier
                            .padding(horizontal = Dimens.titleHorizontalPadding)
                            .testTag("AddAddressScreenTitleText"),
                        color = MaterialTheme.colorScheme.onBackground,
                    )
                },
                navigationIcon = { UpIconButton(onClick = { navigate(Dismiss) }) },
                scrollBehavior = scrollBehavior,
            )
        },
        scrollBehavior = scrollBehavior,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .consumeContentPadding(innerPadding)
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            // The first card holds the description and the address name field, which is the only
            // field here that shows an error message.
            MivaLorBaseCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.cardPadding),
            ) {
                IconTitleMessage(
                    testTag = "AddAddressScreenDescriptionText",
                    icon = R.drawable.ic_address_location,
                    title = stringResource(R.string.add_address_description),
                )

                // Every editable field is disabled while isProgress is true, so input is frozen
                // while a request runs.
                LabeledTextField(
                    modifier = Modifier.padding(
                        start = Dimens.contentPadding,
                        top = Dimens.contentTopPadding,
                        end = Dimens.contentPadding,
                        bottom = Dimens.contentPadding,
                    ),
                    value = uiState.value.addressName,
                    onValueChange = {
                        viewModel.handleEvent(
                            AddAddressEvent.AddressNameChanged(it),
                        )
                    },
                    label = stringResource(R.string.address_name),
                    errorMessage = uiState.value.addressNameError,
                    enabled = !uiState.value.isProgress,
                    testTag = "AddAddressScreenAddressNameTextField",
                )
            }
            MivaLorBaseCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.cardPadding),
            ) {
                // The field is always disabled and ignores typed input; its only action is the
                // click, which hides the keyboard before flipping expandedCountry.
                LabeledTextField(
                    modifier = Modifier.clickable {
                        keyboardController?.hide()
                        expandedCountry.value = !expandedCountry.value
                    },
                    value = country.value,
                    onValueChange = {},
                    label = stringResource(R.string.country),
                    enabled = false,
                )
                // The remaining fields send their edits through small function classes that each
                // wrap the view model.
                LabeledTextField(
                    value = uiState.value.addressLine,
                    onValueChange = AddressLineChangedLambda(viewModel),
                    label = stringResource(R.string.address_line),
                    enabled = !uiState.value.isProgress,
                )
                LabeledTextField(
                    value = uiState.value.unit,
                    onValueChange = UnitChangedLambda(viewModel),
                    label = stringResource(R.string.unit),
                    enabled = !uiState.value.isProgress,
                )
                LabeledTextField(
                    value = uiState.value.city,
                    onValueChange = CityChangedLambda(viewModel),
                    label = stringResource(R.string.city),
                    enabled = !uiState.value.isProgress,
                )
                LabeledTextField(
                    value = uiState.value.postcode,
                    onValueChange = PostalCodeChangedLambda(viewModel),
                    label = stringResource(R.string.postcode),
                    enabled = !uiState.value.isProgress,
                )
            }
        }
    }
    // A blank country falls back to "United States": "  " shows "United States", and "Canada"
    // shows "Canada". Because this write comes after the field read country.value, a changed value
    // reaches the field on the next recomposition.
    country.value = uiState.value.country.takeIf { it.isNotBlank() } ?: run { "United States" }

    // The dialog stays shown for as long as showNoNetworkAlert is true, and clearing that flag is
    // left to the caller's callbacks.
    if (uiState.value.showNoNetworkAlert) {
        showNoNetworkDialog(
            topic = "AddAddressScreenNoNetworkDialog",
            onOpenSettings = onOpenSettingClick,
            onDismissDialog = onDismissNoNetworkDialog,
        )
    }
}
