/*
 * Renders the SMS pin step and routes its results. Screen data is read from uiStateFlow, while the
 * action classes and sheet dismissals write copies into viewModel.uiState. A lifecycle-aware
 * collector on sessionStateFlow turns session states into the navigation callbacks. A screen-view
 * event is sent once each time the screen enters composition. Verification, onboarding and
 * ineligibility problems each live in their own nullable state field, and the matching sheet shows
 * only while that field is set.
 */
package app.state3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.ui2.MivaLorProgressDrawer
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.PrimaryButton
import app.ui2.StyledButton
import app.ui2.ToneButton
import app.navigation2.Destination
import alerts.CollectInLaunchedEffectWithLifecycle
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import kotlinx.coroutines.yield
import onboarding2.MivaLorModalBottomSheet
import app.profile2.findActivity
import app.items.InEligibleBottomSheet
import app.analytics.events3.ScreenViewEventData
import app.analytics6.AnalyticsAttribute

/**
 * Named logger for this screen; it records every session state the collector receives.
 */
private val logger: Logger = LoggerFactory.getLogger("VerificationScreen")

@Composable
fun VerificationScreen(
    viewModel: VerificationScreenViewModel,
    phoneNumber: String,
    navigateToQuickScan: () -> Unit,
    navigateToSelectPlan: () -> Unit,
    navigateBack: () -> Unit
) {
    // region initialize screen state and dependencies

    val currentNavigateToQuickScan by rememberUpdatedState(navigateToQuickScan)
    // rememberUpdatedState lets the long-lived session collector call the latest navigation
    // lambdas passed in, not the ones captured when it started.
    val currentNavigateToSelectPlan by rememberUpdatedState(navigateToSelectPlan)
    val currentNavigateBack by rememberUpdatedState(navigateBack)

    // Splits the number as three, three and the rest: for example, 5551234567 becomes
    // 555.123.4567. substring throws if phoneNumber has fewer than six characters. remember has no
    // key, so the value is computed on first composition only.
    val formattedPhoneNumber = remember {
        with(phoneNumber) {
            "${substring(0, 3)}.${substring(3, 6)}.${substring(6)}"
        }
    }

    // findActivity gives the hosting activity, which each OpenSettingsAction below needs in order
    // to start the Settings screen.
    val activity = LocalContext.current.findActivity()
    // The flow is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the screen.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // endregion initialize screen state and dependencies

    // region observe the session state

    CollectInLaunchedEffectWithLifecycle(viewModel.sessionStateFlow) { sessionState ->
        logger.info(sessionState.toString())

        // Running leads to quick scan, Idle leads back, and Finished leads to plan selection; any
        // other state is only logged.
        when (sessionState) {
            is SessionState.Running -> currentNavigateToQuickScan()
            is SessionState.Idle -> currentNavigateBack()
            is SessionState.Finished -> currentNavigateToSelectPlan()
            else -> { }
        }
    }

    // endregion observe the session state

    // region analytics

    LaunchedEffect(Unit) {
        // yield suspends once, so other coroutines waiting on the same dispatcher run before the
        // view event is sent.
        yield()
        viewModel.caUserLoginScreenViewEvent.run {
            // Sent once each time the screen enters composition, keyed by Unit, with the account
            // state attached (as the phone step's view event has it).
            analyticsClient.logEvent(
                "Pre-Auth Screen",
                ScreenViewEventData(
                    screenName = AppScreen.CA_USER_ENTER_SMS_CODE.value,
                    appArea = FlowStep.PRE_AUTH.value,
                    objectType = UiElementType.SCREEN.type,
                    additionalAttributes = mapOf(
                        AnalyticsAttribute.ACCOUNT_STATE.name to statusProvider.currentState()
                    )
                ).toMap(),
                false
            )
        }
    }

    // endregion analytics

    // region errors and dialogs

    var errorMessage = ""
    // An invalid-pin error is shown inline under the pin field through errorMessage. Any other
    // verification error opens a bottom sheet instead and leaves errorMessage empty.
    state.verificationError?.let { error ->
        if (error is ErrorDialogModel.InvalidPinError) {
            // stringResource is composable, so the message text is resolved here during
            // composition from the error's resource id.
            errorMessage = stringResource(error.messageRes)
        }
        else {
            // Dismissing sets verificationError to null, which removes the sheet on the next
            // recomposition. The positive button opens system Settings.
            MivaLorModalBottomSheet(
                errorCode = error.detail,
                title = error.errorCodeValue,
                body = error.messageRes,
                btnText = error.buttonRes,
                positiveAction = OpenSettingsAction(activity),
                dismissAction = {
                    viewModel.uiState.value = viewModel.uiState.value.copy(verificationError = null)
                },
                testTagText = "VerificationScreenErrorBottomSheet"
            )
        }
    }
    // Onboarding errors have a separate field and sheet, reusing the same test tag; dismissing
    // clears only onboardingError, so a verification error sheet can still be showing.
    state.onboardingError?.let { error ->
        MivaLorModalBottomSheet(
            errorCode = error.details,
            title = error.titleRes,
            body = error.messageRes,
            btnText = error.buttonRes,
            positiveAction = OpenSettingsAction(activity),
            dismissAction = {
                viewModel.uiState.value = viewModel.uiState.value.copy(onboardingError = null)
            },
            testTagText = "VerificationScreenErrorBottomSheet"
        )
    }
    // While the data is set, the FAQ link opens its url in an external app, and dismissing clears
    // the field. The trailing lambda forwards each event type and answer from the sheet to the
    // eligibility error-screen tracker.
    state.inEligibleBottomSheetData?.let { inEligibleBottomSheetData ->
        InEligibleBottomSheet(
            inEligibleBottomSheetData,
            onFaqLinkClick = {
                viewModel.appNavigator.navigate(
                    Destination.ExternalApplication(
                        inEligibleBottomSheetData.url
                    ),
                    false
                )
            },
            onDismissRequest = {
                viewModel.uiState.value = viewModel.uiState.value.copy(inEligibleBottomSheetData = null)
            },
            modifier = Modifier.fillMaxHeight(0.9f)
        ) { eventType, eventAnswer ->
            viewModel.eligibilityErrorScreenViewEvent.trackErrorScreen(eventType, eventAnswer)
        }
    }

    // endregion errors and dialogs

    // region rendering

    MivaLorProgressDrawer(
        testTagText = "VerificationScreen",
        title = stringResource(R.string.verification_screen_enter_pin_title),
        body = stringResource(R.string.hang_tight_screen_setting_up_message),
        progressText = stringResource(R.string.hang_tight_screen_hang_tight),
        loading = state.showProgress,
        backButton = currentNavigateBack
    ) {
        // The drawer shows its hang-tight progress texts while showProgress is true. Its own back
        // button calls navigateBack directly, while the Back button at the bottom goes through
        // BackButtonAction and the session state.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = Dimens.Dp56, end = Dimens.Dp56, top = Dimens.Dp40Alt, bottom = Dimens.Dp16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // region message

            Text(
                stringResource(R.string.verification_screen_pin_sent_message),
                modifier = Modifier.testTag("VerificationScreenMessage"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
            // Shows the dotted number that was computed once above.
            Text(
                formattedPhoneNumber,
                modifier = Modifier
                    .padding(top = Dimens.Dp16)
                    .testTag("VerificationScreenPhoneNumber"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall
            )

            // endregion message

            // region inputs

            LabeledTextField(
                label = stringResource(R.string.verification_screen_verification_pin_hint),
                modifier = Modifier.padding(top = Dimens.Dp16),
                value = state.pinCode,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                errorText = errorMessage,
                maxLength = 4,
                onValueChange = AfterTextChangedHandler(viewModel),
                testTag = "VerificationScreenPin"
            )

            // endregion inputs

            // region buttons

            Spacer(Modifier.weight(1f))
            // The weighted spacer above pushes the three buttons to the bottom of the column.
            // Resend shows loading while pinRequestInProgress is set, and ResendCodeAction clears
            // that flag when its request ends.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("VerificationScreenResendButton"),
                isLoading = state.pinRequestInProgress,
                onClick = ResendCodeAction(viewModel, phoneNumber)
            ) {
                Text(stringResource(R.string.resend_verification_pin_message))
            }
            // Verify is enabled once AfterTextChangedHandler sees at least four characters, which
            // matches the pin field's maxLength of 4. VerifyCodeAction checks the length again
            // before saving the authentication.
            StyledButton(
                isEnabled = state.isVerifyButtonEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.Dp12)
                    .testTag("VerificationScreenVerifyButton"),
                onClick = VerifyCodeAction(viewModel, phoneNumber)
            ) {
                Text(stringResource(R.string.verification_screen_verify_text))
            }
            // Back logs a click event and moves the session to Idle, and the session collector
            // above answers that by calling navigateBack.
            ToneButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.Dp12)
                    .testTag("VerificationScreenBackButton"),
                onClick = BackButtonAction(viewModel)
            ) {
                Text(stringResource(R.string.verification_screen_back_text))
            }

            // endregion buttons
        }
    }

    // endregion rendering
}
