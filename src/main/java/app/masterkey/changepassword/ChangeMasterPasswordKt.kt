/*
 * Runs a two-step change of the master password. In the first step the user enters the current
 * password and the screen asks the view model to verify it; once
 * uiState.isMasterPasswordCheckSuccessful turns true, it shows the new and confirm fields with a
 * live list of rules. uiState is read from viewModel.confirmFormFlow, and edits go back through
 * viewModel.confirmFormState or through helpers launched on the composition scope. Navigation
 * comes from viewModel.sharedEvents. One outer BringIntoViewRequester is shared by the first-step
 * button, the second-step ContinueButtonSection button and the focus handlers of the second-step
 * fields.
 */
package app.masterkey.changepassword

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.account.AppScreen as AnalyticsScreen
import app.masterkey.MasterKeyInfoBottomSheet
import app.masterkey.setup.ErrorBottomSheet
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.masterkey.setup.PasswordCheckItem as PasswordRuleItem
import alerts.CollectInLaunchedEffectWithLifecycle
import alerts.SecureScreen
import alerts.showNoNetworkDialog
import app.ui2.AppScaffold
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.PasswordTextField
import app.ui2.PrimaryButton
import app.ui2.MivaLorTextButton as SecondaryTextButton
import app.ui2.backgroundImage
import com.att.mobilesecurity.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util.findActivity

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ChangeMasterPasswordScreen(
    viewModel: MasterKeySetupViewModel,
    navigateToVelmeRio: () -> Unit,
    navigateToProgress: () -> Unit,
    navigateBack: () -> Unit,
) {
    SecureScreen()
    // Collection follows the lifecycle, and every uiState field read below triggers recomposition
    // when the flow emits.
    val uiState by viewModel.confirmFormFlow.collectAsStateWithLifecycle()
    // skipPartiallyExpanded = true opens the sheet straight to its full height, with no half-open
    // stop.
    val masterKeyBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This flag lives only in this composition, not in the view model, so it is false again
    // whenever the screen is composed anew.
    var showMasterKeyInfoBottomSheet by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // rememberUpdatedState lets the long-lived event collector and BackHandler call the latest
    // lambdas passed in, not the ones from the first composition. The State object itself is kept
    // so BackButtonContent can receive it.
    val navigateBackState = rememberUpdatedState(navigateBack)
    val currentNavigateBack by navigateBackState
    val currentNavigateToVelmeRio by rememberUpdatedState(navigateToVelmeRio)
    val currentNavigateToProgress by rememberUpdatedState(navigateToProgress)
    val errorBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    // The non-null `as` cast throws if findActivity's result is not a ComponentActivity.
    val activity = context.findActivity() as ComponentActivity

    // Retry goes to the progress screen, Confirm to navigateToVelmeRio and Back to navigateBack.
    // Any other event is ignored.
    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { event ->
        when (event) {
            is NavigationResult.Retry -> currentNavigateToProgress()
            is NavigationResult.Confirm -> currentNavigateToVelmeRio()
            is NavigationResult.Back -> currentNavigateBack()
            else -> {}
        }
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered once, so the same instance survives recompositions and both MasterPasswordFields
    // and ContinueButtonSection attach to or request the same target.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // The error sheet stays composed for as long as the state flag is true. Dismissal is handed to
    // DismissAction(viewModel).
    if (uiState.showErrorBottomSheet) {
        ErrorBottomSheet(
            textLabel = stringResource(R.string.identity_monitoring_something_went_wrong_title),
            errorDetails = stringResource(R.string.master_key_setup_error_desc),
            sheetState = errorBottomSheetState,
            onDismissRequest = DismissAction(viewModel),
        )
    }
    // System back uses the same current callback as the Back navigation event.
    BackHandler {
        currentNavigateBack()
    }
    // The bottom padding equals the system bars' bottom inset, which keeps the content above the
    // navigation bar. The background image is cropped to fill the screen.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding())
            .backgroundImage(R.drawable.active_armor_app_background_three, ContentScale.Crop),
        topBar = {
            val contentColor = MaterialTheme.colorScheme.onBackground
            AppTopBar(
                navigationIcon = { BackButtonContent(navigateBackState)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = contentColor,
                    titleContentColor = contentColor,
                    actionIconContentColor = contentColor,
                ),
            )
        },
    ) { innerPadding ->
        LaunchedEffect(uiState.isMasterPasswordCheckSuccessful) {
            viewModel.onStepChanged(uiState.isMasterPasswordCheckSuccessful)
        }
        if (showMasterKeyInfoBottomSheet) {
            // This is called from the composition body, so it runs on every recomposition of this
            // block while the sheet flag is true.
            viewModel.logDrawerAction(
                AnalyticsScreen.CHANGE_MASTER_PASSWORD_CURRENT_KEY.value,
                "what is a master password explanation",
            )
            MasterKeyInfoBottomSheet(
                modifier = Modifier,
                onDismiss = { showMasterKeyInfoBottomSheet = false },
                sheetState = masterKeyBottomSheetState,
                titleRes = R.string.master_key_bottom_sheet_title,
                descriptionRes = R.string.master_key_bottom_sheet_desc,
                testTag = "ChangeMasterPasswordInfoBottomSheet",
            )
        }
        // The dialog shows while showNoNetwork is true, and dismissing it clears the flag. The
        // confirm action receives the activity resolved above.
        if (uiState.showNoNetwork) {
            showNoNetworkDialog(
                testTag = "ChangeMasterPasswordNoNetworkDialog",
                onConfirm = RequireActivityAction(viewModel, activity),
                onDismiss = { viewModel.setNoNetworkVisible(false) },
            )
        }
        // Emitted before the form and the button.
        CenteredBox()
        ChangeMasterPasswordContent(
            values = innerPadding,
            uiState = uiState,
            scope = scope,
            viewModel = viewModel,
            keyboardController = keyboardController,
            bringIntoViewRequester = bringIntoViewRequester,
            onInfoClick = { showMasterKeyInfoBottomSheet = true },
        )
        // This composes a button only in the second step. The first step's button is inside
        // MasterPasswordFields.
        ContinueButtonSection(
            uiState = uiState,
            keyboardController = keyboardController,
            viewModel = viewModel,
            bringIntoViewRequester = bringIntoViewRequester,
        )
    }
}

/**
 * Lays out the title and then the form in a vertically scrollable column. The spacing above the
 * form depends on the current step.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChangeMasterPasswordContent(
    values: PaddingValues,
    uiState: ChangeMasterPasswordUiState,
    scope: CoroutineScope,
    viewModel: MasterKeySetupViewModel,
    keyboardController: SoftwareKeyboardController?,
    bringIntoViewRequester: BringIntoViewRequester,
    onInfoClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = values.calculateTopPadding())
            .padding(values),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.change_master_password),
            modifier = Modifier
                .wrapContentHeight(Alignment.CenterVertically)
                .testTag("ChangeMasterPasswordResetMasterKeyTitleText")
                .padding(horizontal = Dimens.Dp40),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
        // In the first step, the weights 0.6 and 2.5 split the height that weights share: 0.6/3.1
        // is about 19% for the gap and 2.5/3.1 is about 81% for the form. In the second step the
        // gap is fixed and the form takes its natural height.
        if (uiState.isMasterPasswordCheckSuccessful) {
            Spacer(modifier = Modifier.height(Dimens.TitleBottomSpacing))
        } else {
            Spacer(modifier = Modifier.weight(0.6f))
        }
        MasterPasswordFields(
            scope = scope,
            uiState = uiState,
            viewModel = viewModel,
            modifier = if (uiState.isMasterPasswordCheckSuccessful) Modifier else Modifier.weight(2.5f),
            keyboardController = keyboardController,
            bringIntoViewRequester = bringIntoViewRequester,
            onInfoClick = { onInfoClick() },
        )
    }
}

/**
 * Draws the white rounded form panel. It holds either the current-password field with Continue and
 * forgot buttons, or the new and confirm fields with six rule rows. imePadding lifts the content
 * above the keyboard, and SpaceBetween spreads the children vertically.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MasterPasswordFields(
    scope: CoroutineScope,
    uiState: ChangeMasterPasswordUiState,
    viewModel: MasterKeySetupViewModel,
    modifier: Modifier,
    keyboardController: SoftwareKeyboardController?,
    bringIntoViewRequester: BringIntoViewRequester,
    onInfoClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(topStart = Dimens.SheetCornerRadius, topEnd = Dimens.SheetCornerRadius),
            )
            .imePadding()
            .padding(
                start = Dimens.SheetHorizontalPadding,
                top = Dimens.SheetTopPadding,
                end = Dimens.SheetHorizontalPadding,
                bottom = Dimens.SheetBottomPadding,
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keeps the lower part of this form visible while a field has focus.
        val innerBringIntoViewRequester = remember { BringIntoViewRequester() }
        // The description text switches with the step flag.
        Text(
            text = stringResource(
                if (uiState.isMasterPasswordCheckSuccessful) {
                    R.string.change_master_password_desc_secondary
                } else {
                    R.string.change_master_password_desc_initial
                },
            ),
            modifier = Modifier.testTag("ChangeMasterPasswordResetMasterKeyDescriptionText"),
            style = MaterialTheme.typography.bodyLarge.copy(color = Color.Black),
        )
        Spacer(modifier = Modifier.height(Dimens.SheetTopPadding))
        // First step: only the current password is asked for.
        if (!uiState.isMasterPasswordCheckSuccessful) {
            PasswordTextField(
                modifier = Modifier.onFocusChanged { state ->
                    if (state.isFocused) {
                        // In this step the inner requester is attached only to the forgot button,
                        // so focusing this field scrolls that button into view.
                        scope.launch { innerBringIntoViewRequester.bringIntoView() }
                    }
                },
                value = uiState.masterPassword,
                isPasswordVisible = uiState.isMasterPasswordVisible,
                onValueChange = { scope.launch { MasterKeyLengthUpdate(viewModel, it) } },
                onPasswordVisibilityChange = {
                    viewModel.confirmFormState.value =
                        viewModel.confirmFormFlow.value.copy(isMasterPasswordVisible = it)
                },
                label = stringResource(R.string.master_key_current),
                testTag = "ChangeMasterPasswordMasterPasswordTextField",
                error = uiState.masterPasswordError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                onInfoClick = { onInfoClick() },
            )
            // The weight-1 spacer pushes the buttons to the bottom of the panel.
            Spacer(modifier = Modifier.weight(1f))
        } else {
            // Second step: the new password field, whose Next action moves focus to the confirm
            // field.
            PasswordTextField(
                modifier = Modifier.onFocusChanged { state ->
                    if (state.isFocused) {
                        // This targets the outer requester. Only one PrimaryButton carrying it is
                        // composed at a time, because the first-step button and
                        // ContinueButtonSection are gated on opposite values of isMasterPasswordCheckSuccessful.
                        scope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                },
                value = uiState.newMasterPassword,
                isPasswordVisible = uiState.isNewMasterPasswordVisible,
                onValueChange = { scope.launch { MasterKeyUpdate(viewModel, it) } },
                onPasswordVisibilityChange = {
                    viewModel.confirmFormState.value =
                        viewModel.confirmFormFlow.value.copy(isNewMasterPasswordVisible = it)
                },
                label = stringResource(R.string.new_master_password),
                testTag = "ChangeMasterPasswordNewPasswordTextField",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
            )
            Spacer(modifier = Modifier.height(Dimens.FieldSpacing))
            // The confirmation field. Its text feeds isMasterKeyMatch through
            // ConfirmMasterKeyUpdate.
            PasswordTextField(
                modifier = Modifier.onFocusChanged { state ->
                    if (state.isFocused) {
                        scope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                },
                value = uiState.confirmNewMasterPassword,
                isPasswordVisible = uiState.isConfirmMasterPasswordVisible,
                onValueChange = { scope.launch { ConfirmMasterKeyUpdate(viewModel, it) } },
                onPasswordVisibilityChange = {
                    viewModel.confirmFormState.value =
                        viewModel.confirmFormFlow.value.copy(isConfirmMasterPasswordVisible = it)
                },
                label = stringResource(R.string.new_master_password_confirm),
                testTag = "ChangeMasterPasswordConfirmNewPasswordTextField",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                keyboardActions = KeyboardActions(
                    onDone = {
                        if (uiState.isLowercasePresent && uiState.isUppercasePresent && uiState.isSpecialCharPresent &&
                            uiState.isDigitPresent && uiState.isKeyMinLength && uiState.isMasterKeyMatch
                        ) {
                            // The helper returns a click action, which is invoked here at once.
                            HideKeyboardAndToggle(keyboardController, viewModel)()
                        }
                    },
                ),
            )
            Spacer(modifier = Modifier.height(Dimens.SheetHorizontalPadding))
            // Each row is marked as required while the new password is blank, and switches to
            // valid or invalid once typing starts. The first four rows share one test tag, so a
            // test selecting that tag gets four nodes.
            PasswordRuleItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ChangeMasterPasswordCheckItemValue"),
                textLabel = stringResource(R.string.master_key_rule_first),
                isValid = uiState.isLowercasePresent,
                testTag = "ChangeMasterPasswordCheckItemValue",
                isRequired = uiState.newMasterPassword.isBlank(),
            )
            Spacer(modifier = Modifier.height(Dimens.RuleSpacing))
            PasswordRuleItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ChangeMasterPasswordCheckItemValue"),
                textLabel = stringResource(R.string.master_key_rule_second),
                isValid = uiState.isUppercasePresent,
                testTag = "ChangeMasterPasswordCheckItemValue",
                isRequired = uiState.newMasterPassword.isBlank(),
            )
            Spacer(modifier = Modifier.height(Dimens.RuleSpacing))
            PasswordRuleItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ChangeMasterPasswordCheckItemValue"),
                textLabel = stringResource(R.string.master_key_rule_third),
                isValid = uiState.isSpecialCharPresent,
                testTag = "ChangeMasterPasswordCheckItemValue",
                isRequired = uiState.newMasterPassword.isBlank(),
            )
            Spacer(modifier = Modifier.height(Dimens.RuleSpacing))
            PasswordRuleItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ChangeMasterPasswordCheckItemValue"),
                textLabel = stringResource(R.string.master_key_rule_fourth),
                isValid = uiState.isDigitPresent,
                testTag = "ChangeMasterPasswordCheckItemValue",
                isRequired = uiState.newMasterPassword.isBlank(),
            )
            Spacer(modifier = Modifier.height(Dimens.RuleSpacing))
            PasswordRuleItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("ChangeMasterPasswordCheckItemLength"),
                textLabel = stringResource(R.string.master_key_rule_fifth),
                isValid = uiState.isKeyMinLength,
                testTag = "ChangeMasterPasswordCheckItemLength",
                isRequired = uiState.newMasterPassword.isBlank(),
            )
            Spacer(modifier = Modifier.height(Dimens.RuleSpacing))
            // Only this row follows the confirmation field's blankness rather than the new
            // password's.
            PasswordRuleItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(innerBringIntoViewRequester)
                    .testTag("ChangeMasterPasswordCheckItemMatch"),
                textLabel = stringResource(R.string.master_key_rule_sixth),
                isValid = uiState.isMasterKeyMatch,
                testTag = "ChangeMasterPasswordCheckItemMatch",
                isRequired = uiState.confirmNewMasterPassword.isBlank(),
            )
            Spacer(modifier = Modifier.height(Dimens.RulesBottomSpacing))
        }
        // First-step actions: verify the current password, or take the forgot path.
        if (!uiState.isMasterPasswordCheckSuccessful) {
            // The keyboard is hidden first. When offline, only the no-network dialog is raised and
            // no verification starts.
            PrimaryButton(
                onClick = {
                    keyboardController?.hide()
                    if (!viewModel.networkConnectivityObserver.isConnected()) {
                        viewModel.setNoNetworkVisible(true)
                    } else {
                        // update applies the copy atomically, setting the spinner and disabling
                        // the button before verification starts.
                        viewModel.confirmFormState.update {
                            it.copy(isProgress = true, isButtonEnabled = false)
                        }
                        // This runs in viewModelScope, so verification continues even if this
                        // composable leaves composition.
                        viewModel.viewModelScope.launch { viewModel.verifyCurrentPassword() }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Dimens.ButtonHeight)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .testTag("ChangeMasterPasswordContinueButton"),
                enabled = uiState.isButtonEnabled ||
                    uiState.isMasterKeyMatch && uiState.isKeyMinLength && uiState.isDigitPresent &&
                    uiState.isSpecialCharPresent && uiState.isUppercasePresent && uiState.isLowercasePresent,
                isLoading = uiState.isProgress,
            ) {
                Text(text = stringResource(R.string.master_key_continue))
            }
            Spacer(modifier = Modifier.height(Dimens.Dp40))
            // The forgot button sends Confirm, which the collector in ChangeMasterPasswordScreen
            // maps to navigateToVelmeRio.
            SecondaryTextButton(
                onClick = {
                    keyboardController?.hide()
                    viewModel.sendEvent(NavigationResult.Confirm.INSTANCE)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(innerBringIntoViewRequester)
                    .testTag("ChangeMasterPasswordVelmeRioButton"),
            ) {
                Text(text = stringResource(R.string.master_key_forgot))
            }
        } else {
            // The second step has no buttons in the panel; ContinueButtonSection supplies its
            // button.
            Spacer(modifier = Modifier.height(Dimens.FieldSpacing))
        }
    }
}

/**
 * Pins the second-step Continue button to the bottom of the scaffold content. It composes nothing
 * while the check is not yet successful, so it and the first-step button never both carry the
 * outer requester.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ContinueButtonSection(
    uiState: ChangeMasterPasswordUiState,
    keyboardController: SoftwareKeyboardController?,
    viewModel: MasterKeySetupViewModel,
    bringIntoViewRequester: BringIntoViewRequester,
) {
    if (uiState.isMasterPasswordCheckSuccessful) {
        // A full-size box aligned BottomCenter places the button at the bottom over whatever is
        // drawn beneath it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The click uses the same helper that the confirmation field's Done action invokes.
            PrimaryButton(
                onClick = HideKeyboardAndToggle(keyboardController, viewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(
                        start = Dimens.ButtonHorizontalPadding,
                        top = Dimens.ButtonTopPadding,
                        end = Dimens.ButtonHorizontalPadding,
                        bottom = Dimens.SheetBottomPadding,
                    )
                    .height(Dimens.ButtonHeight)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .testTag("ChangeMasterPasswordContinueButton"),
                enabled = uiState.isButtonEnabled ||
                    uiState.isMasterKeyMatch && uiState.isKeyMinLength && uiState.isDigitPresent &&
                    uiState.isSpecialCharPresent && uiState.isUppercasePresent && uiState.isLowercasePresent,
                isLoading = uiState.isProgress,
            ) {
                Text(text = stringResource(R.string.master_key_continue))
            }
        }
    }
}

// Fills the lower half of the screen with the background color behind the form.
@Composable
fun CenteredBox() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .background(MaterialTheme.colorScheme.background),
        )
    }
}
