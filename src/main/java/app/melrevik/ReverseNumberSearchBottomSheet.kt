/*
 * Drives the reverse number lookup sheet. ShowReverseNumSearchBtmSheet collects the presenter's
 * reverseNumberSearchState, logs a screen view, and hosts SearchNumberBottomSheetContent in a
 * modal sheet. The content shows a phone field fed by that state and sends each edit to
 * NumberChangedHandler. A search tap starts an Rx lookup whose result goes to
 * ReverseLookupResultHandler. The outer function then reacts to the new state: it shows
 * ReverseNumberErrorBottomSheet while the error flag is set, or opens the call log screen and
 * closes itself once call details appear.
 */
package app.melrevik

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import app.analytics8.Func1Adapter
import app.calldetails.ContactDisplayMode
import app.calls.dashboard.ElroRioDashboardPresenter
import app.calls.dashboard.IgnoreThrowableAction
import app.calls.dashboard.ReverseLookupResultHandler
import app.calls.dashboard.SearchNumberHandler
import app.calls.dashboard.SwitchingCallable
import app.ui2.MivaLorModalBottomSheet
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.bottomSheetHorizontalPadding
import app.ui2.PhoneTextField.phoneTextField

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity

import kotlinx.coroutines.yield

import rx.Observable
import rx.Single

@Composable
fun ShowReverseNumSearchBtmSheet(
    modifier: Modifier = Modifier,
    showBottomSheet: (Boolean) -> Unit,
    viewModel: ElroRioDashboardPresenter
) {
    // Collecting as Compose state makes every emission recompose this function, which is what
    // triggers the error sheet and navigation branches below.
    val searchSheetState = viewModel.reverseNumberSearchState.collectAsState()
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping half way.
    val bottomSheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current

    // The Unit key runs this once while the sheet stays in composition, so recompositions do not
    // log the screen view again.
    LaunchedEffect(Unit) {
        yield()
        val analyticsTracker = viewModel.analyticsTracker
        val properties = ScreenViewEventData(
            AppScreen.REVERSE_NUMBER_LOOKUP_FORM.value,
            FlowStep.CALLS_AND_TEXTS.value,
            UiElementType.SCREEN.type
        ).toMap()
        analyticsTracker.analytics.trackEvent("Calls and Texts Screen", properties, false)
    }
    MivaLorModalBottomSheet(
        { showBottomSheet(false) },
        testId = "reverse_number_search_bottom_sheet_container",
        modifier,
        bottomSheetState
    ) {
        SearchNumberBottomSheetContent(
            searchSheetState.value,
            onNumberChanged = NumberChangedHandler(viewModel),
            viewModel = viewModel
        )
    }

    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The error sheet stays up while the flag is set. Its close callback clears
    // showErrorBottomSheet in blockingSettingsState, the same state NumberChangedHandler writes.
    if (searchSheetState.value.showErrorBottomSheet) {
        ReverseNumberErrorBottomSheet(
            sheetState, searchSheetState.value.errorCode,
            { viewModel.blockingSettingsState.value = viewModel.blockingSettingsState.value.copy(showErrorBottomSheet = false) })
    }

    // Once a lookup leaves call details in the state, this starts the call log activity for that
    // number, id and name in contact info mode, then tells the caller to hide the search sheet.
    searchSheetState.value.reverseNumSearchCallDetails?.let {
        val lookPopUpIntent = CallsLogActivity.CallsLogIntents.buildIntent(
            context,
            it.phoneNumber,
            it.id,
            it.lookupName,
            contactDisplayMode = ContactDisplayMode.CONTACT_INFO
        )
        context.startActivity(lookPopUpIntent)
        showBottomSheet(false)
    }
}

/**
 * Holds no input state of its own: the field shows uiState.phoneNumber, every edit goes up through
 * onNumberChanged, and the button reads uiState.isButtonEnabled.
 */
@Composable
fun SearchNumberBottomSheetContent(
    uiState: ReverseNumSearchBtmSheetUiState,
    onNumberChanged: (String) -> Unit,
    viewModel: ElroRioDashboardPresenter
) {
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Keyed on the remembered requester, this runs once. yield lets pending work run before focus
    // is requested on the field that carries focusRequester, so the keyboard can open on entry.
    LaunchedEffect(focusRequester) {
        yield()
        focusRequester.requestFocus()
    }

    Text(
        text = stringResource(R.string.call_reverse_num_search_btm_sheet_title),
        modifier = Modifier
            .fillMaxWidth().bottomSheetHorizontalPadding()
            .testTag("reverse_number_search_bottom_sheet_title"),
        style = MaterialTheme.typography.titleLarge
    )

    Spacer(modifier = Modifier.height(Dimens.Dp24))

    val textFieldLabel = stringResource(R.string.call_reverse_num_search_btm_sheet_label)
    // isError receives phoneNumberError, the string that NumberChangedHandler clears on each edit.
    phoneTextField(
        Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .bottomSheetHorizontalPadding(),
        placeholder = "+1(000)-000-0000",
        value = uiState.phoneNumber,
        label = textFieldLabel,
        testTag = "reverse_number_search_bottom_sheet_PhoneNumber",
        isError = uiState.phoneNumberError,
        onValueChanged = onNumberChanged,
        keyboardType = KeyboardType.Phone,
    )

    Spacer(modifier = Modifier.height(Dimens.Dp144))

    app.ui2.StyledButton(
        onClick = {
            val inputNumber = uiState.phoneNumber
            val lookupSingle = Single.fromCallable(SwitchingCallable(viewModel, inputNumber, 0))
                .subscribeOn(viewModel.searchScheduler)
            val searchHandler = SearchNumberHandler(viewModel)
            // The lookup result is mapped to an Observable and flattened into a single stream
            viewModel.subscribe(
                Observable.merge(lookupSingle.map(Func1Adapter(24, searchHandler)).toObservable()),
                ReverseLookupResultHandler(viewModel),
                IgnoreThrowableAction,
                "onSearchClicked subscription error"
            )
            softwareKeyboardController?.hide()
        },
        modifier = Modifier
            .height(Dimens.Dp55)
            .fillMaxWidth()
            .bottomSheetHorizontalPadding()
            .testTag("reverse_number_search_bottom_sheet_primary_button"),
        content = PRIMARY_BUTTON_TEXT,
        enabled = uiState.isButtonEnabled
    )
}
