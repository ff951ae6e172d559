/*
 * Builds the Compose screen for resetting the master password with a recovery key, a new password
 * and its confirmation. The screen reads one UI state from viewModel.recoveryKeyOptionsFlow and
 * passes it to VelmeRioForm, which draws the fields, the rule checklist and the buttons. Edits,
 * focus changes and clicks go to handler objects built from the view model and a composition
 * coroutine scope. Two bottom sheets appear only while their state flags are true. Navigation to
 * the progress screen happens only through a NavigationResult.Retry event on
 * viewModel.sharedEvents, which the "Reset anyway" action sends.
 */
package ya

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.masterkey.setup.PasswordCheckItem as RuleCheckItem
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.StyledButton
import app.ui2.PasswordTextField
import app.ui2.ToneButton
import app.ui2.painterResourceModifier
import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.SecureScreen
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.masterkey.MasterKeyInfoBottomSheet
import com.peltara.shaded.slf4j.LoggerFactory
import app.velmerio.ConfirmKeyChangeHandler as ConfirmPasswordChangeHandler
import app.velmerio.DismissCallback
import app.velmerio.EnableSubmitAction as ForgotRecoveryKeyClickHandler
import app.velmerio.FocusChangedHandler as RecoveryKeyFocusHandler
import app.velmerio.ImeSubmitAction as ConfirmPasswordDoneAction
import app.velmerio.MasterKeyChangeHandler as NewPasswordChangeHandler
import app.velmerio.RecoveryKeyChangeHandler
import app.velmerio.ShowErrorAction as RecoveryKeyInfoClickHandler
import app.velmerio.SubmitAction as ContinueClickHandler
import app.velmerio.SubmitFocusHandler as NewPasswordFocusHandler
import app.velmerio.ToggleFieldHandler as NewPasswordIconClickHandler
import app.velmerio.ToggleFlagHandler as ConfirmPasswordIconClickHandler
import app.velmerio.ToggleOptionHandler as RecoveryKeyIconClickHandler
import app.velmerio.ValidationFocusHandler as ConfirmPasswordFocusHandler
import app.velmerio.VelmeRioBottomSheet as ForgotRecoveryKeyBottomSheet
import app.velmerio.VelmeRioUiState

val logger: Logger = LoggerFactory.getLogger("VelmeRio")

/**
 * Screen entry point. navigateMasterKeyProgress runs only when a Retry event arrives; navigateBack
 * runs from both the system back gesture and the toolbar arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VelmeRioScreen(
    viewModel: MasterKeySetupViewModel,
    navigateMasterKeyProgress: () -> Unit,
    navigateBack: () -> Unit
) {
    // Keyed on Unit, so the screen view is logged once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.logScreenView(AppScreen.RESET_MASTER_PASSWORD.value)
    }
    SecureScreen()

    // Collection pauses while the lifecycle is below STARTED; every field the screen and form read
    // comes from this one snapshot.
    val state by viewModel.recoveryKeyOptionsFlow.collectAsStateWithLifecycle()
    // Each sheet has its own state so their expansion never interferes; skipPartiallyExpanded
    // makes them open straight to full height.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val velmeRioSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // rememberUpdatedState lets the long-lived BackHandler and event collector call the newest
    // callbacks from the caller without restarting them.
    val currentNavigateBack by rememberUpdatedState(navigateBack)
    val currentNavigateMasterKeyProgress by rememberUpdatedState(navigateMasterKeyProgress)
    // May be null when no software keyboard controller is available; it is passed through to the
    // form's handlers as is.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The reset flow reports progress on a separate screen
    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { event ->
        if (event == NavigationResult.Retry.INSTANCE) {
            // Any other event value is ignored, so this is the only path to the progress screen.
            currentNavigateMasterKeyProgress()
        }
    }

    // Intercepts system back while this screen is composed, so back goes through the same callback
    // as the toolbar arrow.
    BackHandler {
        currentNavigateBack()
    }

    // Bottom padding equals the navigation bar height, and the background drawable is stretched to
    // the full bounds with FillBounds.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            .painterResourceModifier(R.drawable.active_armor_app_background_three, ContentScale.FillBounds),
        topBar = {
            val contentColor = MaterialTheme.colorScheme.onPrimary
            AppTopBar(
                navigationIcon = {
                    IconButton(onClick = { currentNavigateBack() }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = contentColor,
                    titleContentColor = contentColor,
                    actionIconContentColor = contentColor
                )
            )
        }
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .consumeWindowInsets(innerPadding)
                .padding(top = innerPadding.calculateTopPadding())
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.forgot_master_password),
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .testTag("VelmeRioResetMasterKeyTitleText")
                    .padding(horizontal = Dimens.largePadding),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(modifier = Modifier.weight(0.1f, true))

            // The rememberCoroutineScope scope goes to the form's handlers, so anything they
            // launch is cancelled when this screen leaves composition.
            VelmeRioForm(scope, state, viewModel, keyboardController, Modifier)
        }
    }

    // The sheet exists only while the flag is true; its dismiss callback writes the new visibility
    // back into the view model, which decides whether the flag stays set.
    if (state.showRecoveryKeyInfoBottomSheet) {
        MasterKeyInfoBottomSheet(
            Modifier,
            DismissCallback { visible -> viewModel.setRecoveryKeyInfoVisible(visible) },
            modalBottomSheetState,
            R.string.recovery_key_info_title,
            R.string.recovery_key_info_desc,
            "VelmeRioInfoBottomSheet"
        )
    }
    // The third lambda is the "Reset anyway" action; the first forwards sheet visibility changes
    // to the view model.
    if (state.showForgotRecoveryKeyBottomSheet) {
        ForgotRecoveryKeyBottomSheet(
            { visible -> viewModel.setForgotRecoveryKeyVisible(visible) },
            velmeRioSheetState,
            {
                // The interaction is logged before any state changes, so it is recorded even if
                // the reset later fails.
                viewModel.idAndPasswordAnalyticsEvent.logUiInteraction(
                    AppScreen.RESET_MASTER_PASSWORD.value,
                    UiElementType.TEXT.type,
                    "Reset anyway",
                    "forgot recovery key drawer",
                    UserAction2.ATTEMPT_TO_RESET_VAULT.value
                )
                // Replaces the first three fields of the progress state with the reset-specific
                // title, hang-tie and description string resources, keeping all other fields.
                viewModel.changeProgressState.update {
                    it.copy(
                        R.string.master_key_reseting_progress_title,
                        R.string.master_key_reseting_hang_tie,
                        R.string.master_key_reseting_description
                    )
                }
                // The progress strings are set first, so the state already holds them when this
                // event makes the collector above navigate to the progress screen.
                viewModel.sendEvent(NavigationResult.Retry.INSTANCE)
                // Launched in viewModelScope on the IO dispatcher rather than the composition
                // scope, so the vault reset keeps running after navigation removes this screen
                // from composition.
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    viewModel.resetVault()
                }
            }
        )
    }
}

/**
 * Stateless form over a VelmeRioUiState snapshot; each user input goes to a handler built from the
 * view model, the scope or a bring-into-view requester, and the modifier argument applies only to
 * the root column.
 */
@Composable
fun VelmeRioForm(
    scope: CoroutineScope,
    state: VelmeRioUiState,
    viewModel: MasterKeySetupViewModel,
    keyboardController: SoftwareKeyboardController?,
    modifier: Modifier
) {

    // SpaceBetween spreads any leftover height between the children inside the rounded surface
    // panel.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.surface,
                RoundedCornerShape(topStart = Dimens.cornerRadius, topEnd = Dimens.cornerRadius)
            )
            .padding(
                start = Dimens.horizontalPadding,
                top = Dimens.sectionSpacing,
                end = Dimens.horizontalPadding,
                bottom = Dimens.bottomPadding
            ),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Focused password fields scroll the content below them into view
        val matchRequester = remember { BringIntoViewRequester() }
        // Both requesters are remembered so the same instance survives recomposition; a field's
        // focus handler and the element it scrolls to must share one object.
        val continueRequester = remember { BringIntoViewRequester() }

        Text(
            text = stringResource(R.string.forgot_master_password_desc),
            modifier = Modifier.testTag("VelmeRioResetMasterKeyDescriptionText"),
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Black)
        )
        Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
        // Recovery key field. Its error comes from state.recoveryKeyError, ImeAction.Next moves
        // focus to the new password field, and the info icon goes to its own click handler.
        PasswordTextField(
            modifier = Modifier.onFocusChanged(RecoveryKeyFocusHandler(scope)),
            value = state.recoveryKey,
            singleLine = true,
            error = state.recoveryKeyError,
            onValueChange = RecoveryKeyChangeHandler(scope, viewModel),
            isPasswordVisible = state.isRecoveryKeyVisible,
            onPasswordVisibilityChange = RecoveryKeyIconClickHandler(viewModel),
            label = stringResource(R.string.recovery_key),
            testTag = "VelmeRioRecoveryKeyTextField",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            onInfoClick = RecoveryKeyInfoClickHandler(viewModel)
        )

        Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
        // New password field. Its focus handler gets matchRequester, which is attached to the
        // match rule item at the bottom of the checklist.
        PasswordTextField(
            modifier = Modifier.onFocusChanged(NewPasswordFocusHandler(scope, matchRequester)),
            value = state.masterKey,
            singleLine = true,
            onValueChange = NewPasswordChangeHandler(scope, viewModel),
            isPasswordVisible = state.isMasterKeyVisible,
            onPasswordVisibilityChange = NewPasswordIconClickHandler(viewModel),
            label = stringResource(R.string.new_master_password),
            testTag = "VelmeRioPasswordTextField",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next)
        )

        Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
        // Confirmation field. Its focus handler gets continueRequester on the Continue button, and
        // its done action is built with this composition's state snapshot, so it is rebuilt
        // whenever the state changes.
        PasswordTextField(
            modifier = Modifier.onFocusChanged(ConfirmPasswordFocusHandler(scope, continueRequester)),
            value = state.confirmMasterKey,
            singleLine = true,
            onValueChange = ConfirmPasswordChangeHandler(scope, viewModel),
            isPasswordVisible = state.isConfirmMasterKeyVisible,
            onPasswordVisibilityChange = ConfirmPasswordIconClickHandler(viewModel),
            label = stringResource(R.string.new_master_password_confirm),
            testTag = "VelmeRioConfirmPasswordTextField",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            keyboardActions = KeyboardActions(
                onDone = ConfirmPasswordDoneAction(state, keyboardController, viewModel)
            )
        )

        Spacer(modifier = Modifier.height(Dimens.horizontalPadding))
        // First of six rule rows. The last argument is true while the new password is blank;
        // isBlank treats empty and whitespace-only text alike, so "   " counts as blank.
        RuleCheckItem(
            Modifier.fillMaxWidth().testTag("VelmeRioCheckItemLength"),
            stringResource(R.string.master_key_rule_first),
            state.isLowercasePresent,
            "VelmeRioCheckItemLength",
            state.masterKey.isBlank()
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        RuleCheckItem(
            Modifier.fillMaxWidth().testTag("VelmeRioCheckItemValue"),
            stringResource(R.string.master_key_rule_second),
            state.isUppercasePresent,
            "VelmeRioCheckItemValue",
            state.masterKey.isBlank()
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        RuleCheckItem(
            Modifier.fillMaxWidth().testTag("VelmeRioCheckItemValue"),
            stringResource(R.string.master_key_rule_third),
            state.isSpecialCharPresent,
            "VelmeRioCheckItemValue",
            state.masterKey.isBlank()
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        RuleCheckItem(
            Modifier.fillMaxWidth().testTag("VelmeRioCheckItemValue"),
            stringResource(R.string.master_key_rule_fourth),
            state.isDigitPresent,
            "VelmeRioCheckItemValue",
            state.masterKey.isBlank()
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        RuleCheckItem(
            Modifier.fillMaxWidth().testTag("VelmeRioCheckItemLength"),
            stringResource(R.string.master_key_rule_fifth),
            state.isKeyMinLength,
            "VelmeRioCheckItemLength",
            state.masterKey.isBlank()
        )
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
        // Match row. Its blank flag follows the confirmation field rather than the new password,
        // and it carries matchRequester so focusing the new password field can scroll it into
        // view.
        RuleCheckItem(
            Modifier.fillMaxWidth().bringIntoViewRequester(matchRequester).testTag("VelmeRioCheckItemMatch"),
            stringResource(R.string.master_key_rule_sixth),
            state.isMasterKeyMatch,
            "VelmeRioCheckItemMatch",
            state.confirmMasterKey.isBlank()
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // Enabled only when all six flags are true. For example, a password that meets every
        // character and length rule but differs from its confirmation leaves the button disabled.
        StyledButton(
            ContinueClickHandler(keyboardController, viewModel),
            Modifier.fillMaxWidth().bringIntoViewRequester(continueRequester).testTag("VelmeRioContinueButton"),
            state.isMasterKeyMatch &&
                    state.isKeyMinLength &&
                    state.isDigitPresent &&
                    state.isSpecialCharPresent &&
                    state.isUppercasePresent &&
                    state.isLowercasePresent
        ) {
            Text(text = stringResource(R.string.continue_button))
        }
        // The forgot-recovery-key sheet in the screen is shown only once
        // state.showForgotRecoveryKeyBottomSheet becomes true.
        ToneButton(
            ForgotRecoveryKeyClickHandler(viewModel),
            Modifier.fillMaxWidth().testTag("VelmeRioForgotRecoveryKeyButton")
        ) {
            Text(text = stringResource(R.string.forgot_recovery_key))
        }
    }
}
