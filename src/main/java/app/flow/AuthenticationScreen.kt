/*
 * Renders the phone-number verification screen from the view model's state and sends most user
 * input back into that view model. Typing, clearing and the two buttons go through small handler
 * objects that rewrite mutableState or start verification. The view model then emits events on
 * eventFlow, and this screen turns them into navigateNext or navigateBack calls. A screen-view
 * analytics event is logged once on entry, and errors are shown inline or in a bottom sheet
 * depending on their type.
 */
package app.flow

import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.showAlertDialog
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import app.analytics6.AnalyticsAttribute
import app.util.findActivity
import app.ui2.MivaLorProgressDrawer
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.ToneButton
import app.ui2.PhoneTextField
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import coroutineutils.waitForScreen
import onboarding2.MivaLorModalBottomSheet

/**
 * One logger shared by every call of the screen; it logs each received event at debug level.
 */
private val logger: Logger = LoggerFactory.getLogger("AuthenticationScreen")

@Composable
fun AuthenticationScreen(
    viewModel: CaUserLoginViewModel,
    navigateNext: (String) -> Unit,
    navigateBack: () -> Unit
) {
    // Wrapped so the long-running event collector below always calls the latest lambdas passed in,
    // even after recomposition hands in new ones, without restarting the collection.
    val currentNavigateNext by rememberUpdatedState(navigateNext)
    val currentNavigateBack by rememberUpdatedState(navigateBack)
    // Recomposes the screen whenever the view model publishes a new AuthenticationScreenUiState;
    // every visibility flag below reads from this snapshot.
    val screenState by viewModel.state.collectAsState()
    val context = LocalContext.current
    val activity = context.findActivity()

    // Each event is logged first. NavigateNext then passes its phone number to the caller, and
    // Dismiss leaves through navigateBack.
    CollectInLaunchedEffectWithLifecycle(viewModel.eventFlow) { event ->
        logger.debug("$event")
        when (event) {
            is OnboardingAction.NavigateNext -> currentNavigateNext.invoke(event.phoneNumber)
            is OnboardingAction.Dismiss -> {
                currentNavigateBack.invoke()
            }
        }
    }

    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition; the screen view is logged only after waitForScreen returns.
    LaunchedEffect(Unit) {
        waitForScreen()
        val tracker = viewModel.analyticsTracker
        val screenName = AppScreen.CA_USER_ADD_NUMBER_VERIFICATION.value
        val elementType = UiElementType.SCREEN.type
        val flowStep = FlowStep.PRE_AUTH.value
        // The account state is read from the status provider at logging time and sent as an extra
        // attribute under the ACCOUNT_STATE name.
        val attributes = mapOf(AnalyticsAttribute.ACCOUNT_STATE.name to tracker.statusProvider.currentState())
        val eventData = ScreenViewEventData(screenName, flowStep, elementType, additionalAttributes = attributes).toMap()
        tracker.analyticsClient.logEvent("Pre-Auth Screen", eventData, false)
    }

    // The dialog stays composed while showSimIssueDialog is true. Continue opens an external web
    // page through an ACTION_VIEW intent, and Cancel navigates back.
    if (screenState.showSimIssueDialog) {
        SimIssueDialog(
            onContinue = {
                val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://get.vendor.example/devicesecurity"))
                activity.startActivity(intent)
            },
            onDismiss = { currentNavigateBack() },
        )
    }

    // InvalidShortNumber is the one error shown inline under the phone field. The is check proves
    // error non-null for the !!, and an empty string means no error text.
    val phoneFieldError = if (screenState.error is ErrorDialogModel.InvalidShortNumber) {
        stringResource(screenState.error!!.messageRes)
    } else {
        ""
    }

    // Every other error type is shown as a bottom sheet. The positive action clears error, which
    // removes the sheet on the next recomposition; dismissing runs NoOpAction and leaves the state
    // unchanged.
    screenState.error?.let { error ->
        if (error !is ErrorDialogModel.InvalidShortNumber) {
            MivaLorModalBottomSheet(
                title = error.titleRes,
                body = error.messageRes,
                errorCode = error.errorCode,
                btnText = error.buttonRes,
                dismissAction = NoOpAction,
                positiveAction = {
                    viewModel.mutableState.value = viewModel.mutableState.value.copy(error = null)
                },
                testTagText = "AuthenticationScreenErrorBottomSheet"
            )
        }
    }

    // The progress overlay follows showProgress, and its back control calls the same
    // onBackButtonClick as the back button at the bottom.
    MivaLorProgressDrawer(
        testTagText = "AuthenticationScreen",
        title = stringResource(R.string.authentication_screen_verify_number_title),
        body = stringResource(R.string.hang_tight_screen_setting_up_message),
        progressText = stringResource(R.string.hang_tight_screen_hang_tight),
        loading = screenState.showProgress,
        backButton = {
            viewModel.onBackButtonClick()
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = Dimens.Dp40Alt, top = Dimens.Dp56, end = Dimens.Dp40Alt, bottom = Dimens.Dp16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.authentication_screen_enter_phone_message),
                modifier = Modifier.testTag("AuthenticationScreenEnterPhoneMessage") ,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface
            )

            // Each keystroke runs AfterTextChangedHandler, which sets the clear icon, the continue
            // button and the inline error; ClearIconClickHandler resets all of them.
            PhoneTextField.phoneTextField(
                modifier = Modifier.padding(top = Dimens.Dp16),
                testTag = "AuthenticationScreenPhoneNumber",
                phone = screenState.phoneNumber,
                label = stringResource(R.string.authentication_screen_wirelesss_number_hint),
                errorText = phoneFieldError,
                showClearIcon = screenState.showEndIcon,
                onClear = ClearIconClickHandler(
                    viewModel
                ),
                onValueChange = AfterTextChangedHandler(viewModel)
            )

            // Takes all free height, so the two buttons sit at the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // Enabled from continueButtonEnabled, which the text handler sets only for exactly ten
            // characters; a click starts verification.
            StyledButton(
                onClick = ContinueButtonHandler(viewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("AuthenticationScreenContinueButton"),
                isEnabled = screenState.continueButtonEnabled
            ) {
                LoginComposables.ContinueButton()
            }


            ToneButton(
                onClick = BackButtonHandler(viewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.Dp12)
                    .testTag("AuthenticationScreenBackButton")
            ) {
                LoginComposables.BackButton()
            }
        }
    }
}

/**
 * DialogProperties(false, false) turns off dismissal by back press and by tapping outside, so the
 * user must choose one of the two buttons.
 */
@Composable
fun SimIssueDialog(
    onContinue: () -> Unit,
    onDismiss: () -> Unit
) {
    showAlertDialog(
        dialogProperties = DialogProperties(false, false),
        titleRes = R.string.user_ineligible_header,
        message = stringResource(R.string.user_ineligible_message),
        testTag = "AuthenticationScreenSimIssueDialog",
        positiveLabelRes = R.string.continue_to_lookout,
        onConfirm = onContinue,
        negativeLabelRes = R.string.alert_dialog_cancel_button,
        onNegative = onDismiss
    )
}
