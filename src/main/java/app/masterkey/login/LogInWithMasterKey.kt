/*
 * Builds the Compose screen that unlocks the vault with a master key. LoginWithMasterKey sets up
 * the scaffold, an optional back bar, two bottom sheets and a lifecycle hook. It also routes
 * results from the navigation event flow to the callbacks it was given. LoginForm draws the input
 * card and its buttons. Both read one LoginWithMasterKeyUiState and pass every user action up
 * through callbacks or view model methods instead of changing that state here. Two intent extras
 * on the hosting activity, IS_RETRY_LOGIN and BIOMETRY_ENROLLED, decide which controls appear and
 * what the unlock call receives.
 */
package app.masterkey.login

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import com.att.mobilesecurity.R
import app.masterkey.login.LoginEventEffect
import app.masterkey.login.LoginLifecycleObserver
import composeutils.ScreenSetup
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import designsystem.BiometricButtonBottomSpacing
import app.ui2.Dimens.ButtonSpacing
import designsystem.ContentBottomPadding
import designsystem.ContentPadding
import app.ui2.Dimens.ContentTopPadding
import app.ui2.LabeledButton
import app.ui2.PasswordTextField
import app.ui2.PrimaryButton
import app.ui2.Sentiment
import app.ui2.Dimens.SheetCornerRadius
import app.ui2.TintedButton
import app.ui2.Dimens.TitleHorizontalPadding
import app.ui2.ToneButton
import app.ui2.backgroundImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.masterkey.setup.ErrorBottomSheet
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import kotlinx.coroutines.flow.Flow
import app.util.findActivity

/**
 * Stateless apart from the local sheet flag: text, visibility, progress and error state all come
 * from uiState, and changes go out through the callback parameters. The isRetry parameter and the
 * IS_RETRY_LOGIN intent extra are read separately and gate different controls.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun LoginWithMasterKey(
    viewModel: MasterKeySetupViewModel,
    uiState: LoginWithMasterKeyUiState,
    event: Flow<NavigationResult>,
    navigateBiometricAuthentication: () -> Unit,
    onNavigateToVelmeRio: () -> Unit,
    navigateToVelmeRio: () -> Unit,
    navigateToMainDashboard: (isSilentUnlock: Boolean) -> Unit,
    isRetry: Boolean,
    onDoNotRemindMeAgainMasterKeyLogin: () -> Unit,
    onLoginMasterKeyChanged: (String) -> Unit,
    onLoginMasterKeyVisibilityChanged: (Boolean) -> Unit,
    openVaultWithMasterKey: (masterKey: String, isBiometryEnrolled: Boolean) -> Unit,
    showErrorBottomSheet: (Boolean) -> Unit,
) {
    ScreenSetup()
    // One scope tied to this composition is shared with LoginForm, so coroutines it launches are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The event collector can outlive a recomposition; reading these callbacks through State makes
    // it always invoke the latest lambdas rather than those captured on first composition.
    val currentNavigateBiometricAuthentication by rememberUpdatedState(navigateBiometricAuthentication)
    val currentNavigateToVelmeRio by rememberUpdatedState(navigateToVelmeRio)
    val currentNavigateToMainDashboard by rememberUpdatedState(navigateToMainDashboard)
    // The activity supplies the prompt strings and the intent extras, and it is cast to
    // AppCompatActivity for the biometric prompt and the form, so the screen must be hosted by
    // one.
    val activity = LocalContext.current.findActivity()
    // Resolved with getString rather than stringResource because they are used inside the event
    // handler, which is not a composable context.
    val biometricPromptSubtitle = activity.getString(R.string.log_in_with_your_biometric_subtitle)
    val biometricPromptTitle = activity.getString(R.string.log_in_with_your_biometric_title)
    val biometricPromptNegativeButton = activity.getString(R.string.log_in_with_your_biometric_negative)
    // Each sheet gets its own state so showing or hiding one does not move the other.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val errorBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Remembered only for this composition; LoginForm sets it to true and the sheet's close
    // callback writes its value back.
    val showUnlockWithoutMasterKeySheet = remember { mutableStateOf(false) }

    // Confirm goes to biometric setup, Dismiss to the VelmeRio path and Done to the dashboard
    // without silent unlock. Back builds a prompt from the strings above and starts biometric
    // login through the view model. Any other result is ignored.
    LoginEventEffect(event) { navigationEvent ->
        when (navigationEvent) {
            is NavigationResult.Confirm -> currentNavigateBiometricAuthentication()
            is NavigationResult.Dismiss -> currentNavigateToVelmeRio()
            is NavigationResult.Done -> currentNavigateToMainDashboard(false)
            is NavigationResult.Back -> viewModel.launchBiometric(
                activity as AppCompatActivity,
                BiometricPrompt.PromptInfo.Builder().setTitle(biometricPromptTitle)
                    .setSubtitle(biometricPromptSubtitle)
                    .setNegativeButtonText(biometricPromptNegativeButton)
                    .build()
            )
            else -> Unit
        }
    }
    // System back goes to the dashboard with isSilentUnlock true, the same target as the top bar
    // arrow and the direct unlock-without-key path.
    BackHandler { navigateToMainDashboard(true) }
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            .backgroundImage(R.drawable.active_armor_app_background_three, ContentScale.FillBounds),
        topBar = {
            // The back navigation is only offered when the login is retried
            if (activity.intent.getBooleanExtra("IS_RETRY_LOGIN", false)) {
                // One colour is used for every bar element so the icon stays readable on the
                // transparent container over the background image.
                val contentColor = MaterialTheme.colorScheme.onSurface
                AppTopBar(
                    navigationIcon = {
                        IconButton(
                            onClick = { navigateToMainDashboard(true) },
                            enabled = !uiState.isProgress,
                        ) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        scrolledContainerColor = Color.Transparent,
                        navigationIconContentColor = contentColor,
                        titleContentColor = contentColor,
                        actionIconContentColor = contentColor,
                    ),
                )
            }
        },
    ) { innerPadding ->
        if (isRetry && showUnlockWithoutMasterKeySheet.value) {
            // Drawn only while both the isRetry parameter and the local flag are true, so setting
            // the flag has no visible effect on a first login.
            ContinueWithoutMasterKeyBottomSheet(
                onCloseBottomSheet = { showUnlockWithoutMasterKeySheet.value = it },
                onUnderstandAndContinueClicked = { navigateToMainDashboard(true) },
                onDoNotRemindMeAgainMasterKeyLogin = onDoNotRemindMeAgainMasterKeyLogin,
                onDrawerAppear = LockedVaultEducationTrackAction(viewModel),
                onUiInteraction = LockedVaultDrawerTrackAction(viewModel),
                sheetState = bottomSheetState,
                tag = "MasterKeyLoginScreenUnlockWithoutMasterKeyBottomSheet",
            )
        }
        // The bottom navigation-bar inset is already padded on the scaffold modifier, so only the
        // top inner padding is applied here and the insets are consumed to avoid padding them
        // twice.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .consumeWindowInsets(innerPadding)
                .padding(top = innerPadding.calculateTopPadding()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Together with the spacer below, these weights place the title above the form card,
            // which takes the largest share through its own weight.
            Spacer(modifier = Modifier.weight(0.3f))
            Text(
                text = stringResource(R.string.unlock_vault),
                modifier = Modifier
                    .wrapContentWidth(Alignment.Start)
                    .testTag("MasterKeyLoginScreenMasterKeyLoginTitle")
                    .padding(horizontal = TitleHorizontalPadding)
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium,
            )
            Spacer(modifier = Modifier.weight(0.2f))
            // The form only raises the sheet flag. Hiding the sheet is left to its own close
            // callback.
            LoginForm(
                scope = scope,
                uiState = uiState,
                modifier = Modifier.weight(1.4f),
                activity = activity as AppCompatActivity,
                isRetry = isRetry,
                onShowUnlockWithoutMasterKeySheet = { showUnlockWithoutMasterKeySheet.value = true },
                onNavigateToVelmeRio = onNavigateToVelmeRio,
                navigateToMainDashboard = navigateToMainDashboard,
                onLoginMasterKeyChanged = onLoginMasterKeyChanged,
                onMasterKeyVisibilityChanged = onLoginMasterKeyVisibilityChanged,
                openVaultWithMasterKey = openVaultWithMasterKey,
                onUnlockWithBiometrics = viewModel::onUnlockWithBiometricsClick,
                onUnlockWithoutMasterKey = viewModel::onUnlockWithoutMasterKeyClick,
            )
        }
    }
    // Drawn outside the scaffold, so it is shown purely by uiState.showErrorBottomSheet.
    // Dismissing reports false upward instead of hiding the sheet locally.
    if (uiState.showErrorBottomSheet) {
        ErrorBottomSheet(
            textLabel = stringResource(R.string.identity_monitoring_something_went_wrong_title),
            errorDetails = stringResource(R.string.master_key_setup_error_desc),
            sheetState = errorBottomSheetState,
            onDismissRequest = { showErrorBottomSheet(false) },
        )
    }
    // Only ON_RESUME is forwarded to the view model. Other lifecycle events are ignored.
    LoginLifecycleObserver { _, lifecycleEvent ->
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            viewModel.onResume()
        }
    }
}

/**
 * Draws the rounded card with the description, master key field and action buttons. It reads the
 * hosting activity's intent for BIOMETRY_ENROLLED and IS_RETRY_LOGIN. Every button is disabled or
 * ignored while uiState.isProgress is true, except the primary button, whose state comes from
 * isButtonEnabled.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun LoginForm(
    scope: CoroutineScope,
    uiState: LoginWithMasterKeyUiState,
    modifier: Modifier,
    activity: AppCompatActivity,
    isRetry: Boolean,
    onShowUnlockWithoutMasterKeySheet: () -> Unit,
    onNavigateToVelmeRio: () -> Unit,
    navigateToMainDashboard: (isSilentUnlock: Boolean) -> Unit,
    onLoginMasterKeyChanged: (String) -> Unit,
    onMasterKeyVisibilityChanged: (isEnabled: Boolean) -> Unit,
    openVaultWithMasterKey: (masterKey: String, isBiometryEnrolled: Boolean) -> Unit,
    onUnlockWithBiometrics: () -> Unit,
    onUnlockWithoutMasterKey: () -> Unit,
) {
    // May be null when no software keyboard controller is available, hence the safe calls below.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RoundedCornerShape(topStart = SheetCornerRadius, topEnd = SheetCornerRadius),
            )
            .padding(
                start = ContentPadding,
                top = ContentTopPadding,
                end = ContentPadding,
                bottom = ContentBottomPadding,
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Defaults to true when the extra is absent, so the unlock call assumes enrolled biometry
        // unless the launcher states otherwise.
        val isBiometryEnrolled = activity.intent.getBooleanExtra("BIOMETRY_ENROLLED", true)
        Text(
            text = stringResource(R.string.unlock_vault_desc),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = ContentPadding)
                .testTag("MasterKeyLoginScreenMasterKeyLoginDesc"),
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.White)
        )
        // The same remembered instance links the field's focus handler to the modifier on the
        // continue button.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // The displayed text, visibility and error all come from uiState, so typing only shows up
        // once the change callback updates that state.
        PasswordTextField(
            modifier = Modifier.onFocusChanged {
                // Keeps the continue button visible above the keyboard
                if (it.isFocused) {
                    // bringIntoView suspends, so it runs in the shared scope and is cancelled with
                    // the screen.
                    scope.launch { bringIntoViewRequester.bringIntoView() }
                }
            },
            value = uiState.masterKey,
            singleLine = true,
            isPasswordVisible = uiState.isMasterKeyVisible,
            onValueChange = { scope.launch { onLoginMasterKeyChanged(it) } },
            onPasswordVisibilityChange = { onMasterKeyVisibilityChanged(it) },
            label = stringResource(R.string.master_key),
            testTag = "MasterKeyLoginScreenPasswordTextField",
            error = uiState.masterKeyError,
            enabled = !uiState.isProgress,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
        )
        // Takes the free height so the buttons sit at the bottom of the card under the field.
        Spacer(modifier = Modifier.weight(1f))
        // The biometric button and its bottom spacing appear only when uiState allows it. The
        // click just notifies the view model.
        if (uiState.isUnlockWithBiometricCtaVisible) {
            LabeledButton(
                icon = R.drawable.ic_biometry_auth_icon,
                label = stringResource(R.string.unlock_with_biometrics),
                onClick = { onUnlockWithBiometrics() },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(BiometricButtonBottomSpacing))
        }
        // The keyboard is hidden first, then the key currently held in uiState is submitted with
        // the enrolled flag. With isLoading the button shows progress while its enabled state
        // still follows isButtonEnabled.
        PrimaryButton(
            onClick = {
                keyboardController?.hide()
                openVaultWithMasterKey(uiState.masterKey, isBiometryEnrolled)
            },
            modifier = Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester)
                .testTag("MasterKeyLoginScreenContinueButton"),
            enabled = uiState.isButtonEnabled,
            isLoading = uiState.isProgress,
        ) {
            Text(text = stringResource(R.string.unlock_vault))
        }
        Spacer(modifier = Modifier.height(ButtonSpacing))
        // Hidden exactly when the IS_RETRY_LOGIN extra is true, which is when the parent shows the
        // back arrow instead.
        if (!activity.intent.getBooleanExtra("IS_RETRY_LOGIN", false)) {
            // The view model is told first, then the keyboard is hidden. With isRetry true the
            // parent's confirmation sheet opens; with isRetry false the screen goes straight to
            // the dashboard with isSilentUnlock true.
            TintedButton(
                onClick = {
                    onUnlockWithoutMasterKey()
                    keyboardController?.hide()
                    if (isRetry) {
                        onShowUnlockWithoutMasterKeySheet()
                    } else {
                        navigateToMainDashboard(true)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("MasterKeyLoginScreenUnlockWithoutMasterKey"),
                enabled = !uiState.isProgress,
                sentiment = Sentiment.NEUTRAL,
            ) {
                Text(text = stringResource(R.string.unlock_without_master_key))
            }
            Spacer(modifier = Modifier.height(ButtonSpacing))
        }

        // This button takes no enabled argument, so the progress check sits in the click handler
        // and taps during progress are silently dropped.
        ToneButton(
            onClick = {
                if (!uiState.isProgress) {
                    onNavigateToVelmeRio()
                }
            },
            modifier = Modifier.testTag("MasterKeyLoginScreenVelmeRioButton")
        ) {
            Text(text = stringResource(R.string.forgot_master_key))
        }
    }
}
