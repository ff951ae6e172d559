/*
 * Runs the biometric setup step as a Compose screen. BiometricAuthentication collects the view
 * model's biometricSetupState and uses its screenType to show either MasterKeySetInfoView, a
 * completion message with a continue button, or SetupBiometricsView, an offer to turn on biometric
 * login; any other step shows only the title. A system back press and a NavigationResult.Done
 * event from sharedEvents both leave the screen through navigateBack. Choosing "not now" sets a
 * local flag that opens a modal sheet holding BiometryEnableBottomSheet. The enable button builds
 * a BiometricPrompt.PromptInfo and runs biometricSetupCoroutine on Dispatchers.Default.
 */
package biometric

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet as ActiveArmorBottomSheet
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.AppScaffold as ActiveArmorScaffold
import app.ui2.Dimens
import app.ui2.ToneButton
import selsabex.biometric.BiometricAlteFenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.biometric.BiometricAuthenticationUiState
import app.biometric.BiometryEnableBottomSheet
import app.biometric.OnSetupDoneContinueRef
import app.biometric.RecoveryKeyCompletedAction
import app.biometric.SetupStep
import app.biometric.biometricSetupCoroutine
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import analytics.events.BiometricFeatureTracker
import alerts.ObserveAsEvents

/**
 * Hosts both setup panels and the settings bottom sheet; all analytics and state changes go
 * through viewModel, and biometricAlteFenHelper and kpiEventBioMetric are only handed on to the
 * biometric panel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BiometricAuthentication(
    viewModel: MasterKeySetupViewModel,
    biometricAlteFenHelper: BiometricAlteFenHelper,
    kpiEventBioMetric: BiometricFeatureTracker,
    navigateBack: () -> Unit,
) {
    // Only the "not now" callback sets this to true and only sheet dismissal clears it; plain
    // remember means the flag does not survive a configuration change.
    val openBottomSheet = remember { mutableStateOf(false) }
    // Reading uiState.value below for the title and the step makes those parts recompose whenever
    // the view model emits a new state.
    val uiState = viewModel.biometricSetupState.collectAsState()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The event handler calls backAction.value, so it uses the navigateBack passed in the latest
    // composition rather than the one captured when the handler was created.
    val backAction = rememberUpdatedState(newValue = navigateBack)
    // The cast throws at runtime if the hosting context is not an AppCompatActivity; the activity
    // is needed to show the biometric prompt.
    val context = LocalContext.current as AppCompatActivity
    // Resolved here because stringResource can only be called from composable code, while the
    // sheet helper takes a plain string.
    val continueText = stringResource(id = R.string.ob_button_continue)

    // Calls navigateBack directly, so back presses skip any setup step still in progress.
    BackHandler(onBack = {
        navigateBack()
    })

    // Leave the screen once the setup reports it is done
    ObserveAsEvents(viewModel.sharedEvents) { event ->
        if (event is NavigationResult.Done) {
            backAction.value()
        }
    }

    // The navigation bar inset is applied to both the scaffold and the sheet so that neither is
    // drawn under the system bar.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // ContentScale.FillBounds stretches the background image to the full scaffold, ignoring its
    // aspect ratio.
    ActiveArmorScaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomPadding)
            .paint(
                painter = painterResource(id = R.drawable.active_armor_app_background_three),
                contentScale = ContentScale.FillBounds
            )
    ) {

        // The sheet is in the composition only while the flag is true, so each dismissal removes
        // it and the next reopen builds it fresh.
        if (openBottomSheet.value) {
            // With the key Unit, this runs once each time the sheet enters the composition, so
            // reopening the sheet reports the toggle as shown again.
            LaunchedEffect(key1 = Unit, block = {
                viewModel.setBiometricToggleShown(true)
            })
            // Dismissing only clears the local flag; nothing in the view model is reset here.
            ActiveArmorBottomSheet(
                onDismissRequest = {
                    openBottomSheet.value = false
                },
                testTag = "BiometryAuthenticationEnableBiometryInSettingBottomSheet",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = bottomPadding),
                sheetState = sheetState
            ) {
                // A new BiometryEnableBottomSheet is created on every recomposition, and its
                // content is drawn inside the sheet's receiver scope.
                BiometryEnableBottomSheet(navigateBack, viewModel, continueText).content(this)
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Example: the weights 0.4, 0.2 and 1.7 share the free height, so the top gap gets
            // about 17%, the title gap about 9% and the panel about 74%. When no panel is shown,
            // the two spacers split the space 2:1.
            Spacer(modifier = Modifier.weight(0.4f))

            // The title comes from the state, so it changes with each step without a separate
            // branch.
            Text(
                text = stringResource(id = uiState.value.titleResId),
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(horizontal = Dimens.TitleHorizontalPadding)
                    .fillMaxWidth()
                    .testTag("BiometryAuthenticationTitle"),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(modifier = Modifier.weight(0.2f))

            // Only the two steps below draw a panel; any other screenType leaves just the title
            // and spacers.
            when (uiState.value.screenType) {
                SetupStep.MASTER_KEY_SETUP_DONE -> {
                    // OnSetupDoneContinueRef and RecoveryKeyCompletedAction are built with the
                    // view model and passed where plain () -> Unit callbacks are expected.
                    MasterKeySetInfoView(
                        modifier = Modifier.weight(1.7f),
                        onClick = OnSetupDoneContinueRef(viewModel),
                        screenViewEvent = RecoveryKeyCompletedAction(viewModel)
                    )
                }

                // Every click is logged as the fixed "biometric"/"click" pair; the String argument
                // that SetupBiometricsView passes in is ignored.
                SetupStep.BIOMETRY_AUTH -> {
                    SetupBiometricsView(
                        modifier = Modifier.weight(1.7f),
                        activity = context,
                        uiState = uiState.value,
                        alteFenHelper = biometricAlteFenHelper,
                        {
                            // This positional lambda fills onNotNowClicked, so "not now" opens the
                            // settings sheet instead of leaving; the next positional lambda is
                            // navigateBack.
                            openBottomSheet.value = true
                        },
                        { navigateBack() },
                        kpiEventBioMetric = kpiEventBioMetric,
                        sendScreenViewEvent = { viewModel.logScreenView("biometric") },
                        sendUiInteractionClickEvent = {
                            viewModel.logSimpleEvent("biometric", "click", null)
                        },
                        sendModalEvent = {
                            viewModel.logSimpleEvent("biometric", "modal", null)
                        }
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Shows the completion panel and runs onClick when the user taps continue.
 */
@Composable
fun MasterKeySetInfoView(
    modifier: Modifier,
    onClick: () -> Unit,
    screenViewEvent: () -> Unit
) {

    // The screen view is reported once each time this panel enters the composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit, block = {
        screenViewEvent()
    })

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(topStart = Dimens.TopCornerRadius, topEnd = Dimens.TopCornerRadius)
            )
            .padding(
                start = Dimens.ContentSpacing,
                top = Dimens.InfoTopPadding,
                end = Dimens.ContentSpacing,
                bottom = Dimens.InfoBottomPadding
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(id = R.string.master_key_setup_done_desc_title),
            modifier = Modifier.testTag("BiometryAuthenticationSuccessfullySetDescriptionTitle"),
            style = MaterialTheme.typography.titleMedium
        )

        Text(
            text = stringResource(id = R.string.master_key_setup_done_desc),
            modifier = Modifier
                .padding(top = Dimens.ContentSpacing)
                .testTag("BiometryAuthenticationSuccessfullySetDescription"),
            style = MaterialTheme.typography.bodyMedium
        )

        // The weighted spacer takes all spare height, which pins the button to the bottom and
        // leaves SpaceBetween nothing to spread.
        Spacer(modifier = Modifier.weight(1f))

        ActiveArmorButton(
            onClick = {
                onClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("BiometryAuthenticationSuccessfullySetButton"),
        ) {
            Text(text = stringResource(id = R.string.ob_button_continue))
        }
    }
}

/**
 * Shows the offer to enable biometric login; enabling launches the prompt flow, and "not now"
 * hands control back through onNotNowClicked.
 */
@Composable
fun SetupBiometricsView(
    modifier: Modifier,
    activity: AppCompatActivity,
    uiState: BiometricAuthenticationUiState,
    alteFenHelper: BiometricAlteFenHelper,
    onNotNowClicked: () -> Unit,
    navigateBack: () -> Unit,
    kpiEventBioMetric: BiometricFeatureTracker,
    sendScreenViewEvent: () -> Unit,
    sendUiInteractionClickEvent: (String) -> Unit,
    sendModalEvent: () -> Unit
) {
    LaunchedEffect(key1 = Unit, block = {
        sendScreenViewEvent()
    })

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(topStart = Dimens.TopCornerRadius, topEnd = Dimens.TopCornerRadius)
            )
            .padding(
                start = Dimens.SetupHorizontalPadding,
                top = Dimens.SetupTopPadding,
                end = Dimens.SetupHorizontalPadding,
                bottom = Dimens.SetupBottomPadding
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This scope is tied to the panel, so if the panel leaves the composition, a running setup
        // coroutine is cancelled.
        val scope = rememberCoroutineScope()
        // Both labels are read during composition because the click lambdas below cannot call
        // stringResource; they are also used as the analytics argument.
        val enableText = stringResource(id = R.string.enable_biometric_login_positive_button_text)
        val negativeText = stringResource(id = R.string.enable_biometric_login_negative_button_text)

        Text(
            text = stringResource(id = R.string.enable_biometric_login_desc),
            modifier = Modifier.testTag("BiometryAuthenticationDescription"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.weight(1f))

        // The empty content description marks the icon as decorative, and Color.Unspecified keeps
        // the drawable's own colors.
        Icon(
            painter = painterResource(id = R.drawable.ic_biometry),
            contentDescription = "",
            modifier = Modifier
                .testTag("BiometryAuthenticationImage")
                .padding(vertical = Dimens.ContentSpacing),
            tint = Color.Unspecified
        )

        Spacer(modifier = Modifier.weight(1f))

        // The prompt strings are read during composition for the same reason: the click lambda is
        // not composable code.
        val promptSubtitle = stringResource(id = R.string.log_in_with_your_biometric_subtitle)
        val promptTitle = stringResource(id = R.string.log_in_with_your_biometric_title)
        val promptNegativeText = stringResource(id = R.string.log_in_with_your_biometric_negative)

        // A new PromptInfo is built on every tap; BiometricPrompt requires negative button text
        // when device credentials are not allowed, or build throws.
        ActiveArmorButton(
            onClick = {
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(promptTitle)
                    .setSubtitle(promptSubtitle)
                    .setNegativeButtonText(promptNegativeText)
                    .build()
                scope.launch(Dispatchers.Default) {
                    // Runs off the main thread and receives the uiState snapshot from this
                    // composition, not a live state. The click is logged right after launch,
                    // without waiting for the result.
                    biometricSetupCoroutine(
                        alteFenHelper,
                        activity,
                        promptInfo,
                        uiState,
                        kpiEventBioMetric,
                        sendModalEvent,
                        navigateBack
                    )
                }
                sendUiInteractionClickEvent(enableText)
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("BiometryAuthenticationEnableButton")
                .padding(bottom = Dimens.ButtonSpacing)
        ) {
            Text(text = enableText)
        }

        // Tapping "not now" runs the caller's action first and then logs the click with the
        // negative label.
        ToneButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("BiometryAuthenticationNotNowButton"),
            onClick = {
                onNotNowClicked()
                sendUiInteractionClickEvent(negativeText)
            },
        ) {
            Text(text = negativeText)
        }

        // A centered footer below both buttons explaining the enable choice.
        Text(
            text = stringResource(id = R.string.enable_biometric_login_button_desc),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.ButtonSpacing)
                .testTag("BiometryAuthenticationButtonDesc"),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
