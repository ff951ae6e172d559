/*
 * Builds the master key setup screen in Compose. MasterKeySetup reads the view model's
 * password-rules state flow, and its isMasterKeyVisible flag picks between the introductory
 * MasterKeyInfoView and the PasswordFields form. PasswordFields keeps the two text inputs in local
 * state and hands each edit to handler objects built from the view model. It draws one
 * PasswordCheckItem per rule from the state's boolean flags. The error and info bottom sheets are
 * composed only while their state flags are true, and dismissing them is routed back to the view
 * model. When showRecoveryInfo is set, Showcase overlays a message just below the back button,
 * whose layout coordinates MasterKeySetup records each time the button is placed.
 */
package app.masterkey.setup

import app.account.AppScreen
import app.account.UiElementType
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import com.att.mobilesecurity.R
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.AppScaffold
import app.ui2.Dimens
import components.ShowcaseRect
import app.ui2.MivaLorButton
import components.StyledTextField
import app.ui2.AppTopBar as TopAppBarContent
import app.ui2.backgroundImage
import app.ui2.bottomSheetHorizontalPadding as sheetPadding
import alerts.CollectInLaunchedEffectWithLifecycle as CollectFlowEffect
import alerts.SecureScreen as ScreenEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.masterkey.MasterKeyInfoBottomSheet
import app.util.findActivity

/**
 * Renders one checklist row: a status icon followed by its label. isRequired wins over isValid, so
 * a row whose field is still empty shows the grey caution icon even if isValid is true. With
 * isRequired false, isValid picks between the check icon and the caution triangle. For example,
 * isRequired=false and isValid=false gives the coloured caution triangle and the warning
 * description.
 */
@Composable
fun PasswordCheckItem(
        modifier: Modifier = Modifier,
        textLabel: String,
        isValid: Boolean,
        testTag: String,
        isRequired: Boolean,
) {
        // The spoken description is chosen with the same precedence as the icon below, so a screen
        // reader announces the same state that is drawn.
        val checkIconContentDescription = when {
                isRequired -> stringResource(R.string.password_requirements_icon_content_description_required)
                isValid -> stringResource(R.string.password_requirements_icon_content_description_success)
                else -> stringResource(R.string.password_requirements_icon_content_description_warning)
        }
        // Same three-way choice as the description: grey caution while required, positive check
        // when valid, coloured caution otherwise.
        val icon: Painter =
                when {
                        isRequired -> painterResource(R.drawable.ic_caution_triangle_grey)
                        isValid -> painterResource(R.drawable.ic_check_positive)
                        else -> painterResource(R.drawable.ic_caution_triangle)
                }

        Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
        ) {
                // contentDescription is left null on the Icon and supplied through semantics
                // instead, so the text chosen above is what accessibility services receive.
                Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.semantics() {
                                // The icon's test tag is built from the caller's tag. For example,
                                // "MasterKeySetupScreenCheckItemLength" becomes
                                // "MasterKeySetupScreenCheckItemLengthPasswordCheckIcon".
                                // Color.Unspecified below keeps each drawable's own colours
                                // instead of tinting all three icons alike.
                                contentDescription = checkIconContentDescription
                        }.testTag("${testTag}PasswordCheckIcon"),
                        tint = Color.Unspecified
                )
                // The label gets a matching tag with the "PasswordCheckText" suffix, and is
                // indented from the icon by checkItemSpacing.
                Text(
                        text = textLabel,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = Dimens.checkItemTextSize,
                        fontFamily = FontFamily(Font(R.font.att_aleck_sans_regular)),
                        lineHeight = Dimens.checkItemLineHeight,
                        modifier = Modifier.padding(start = Dimens.checkItemSpacing).testTag("${testTag}PasswordCheckText")
                )
        }
}


/**
 * Introductory card shown before the password form. It reports one screen view when it enters
 * composition and offers a single button whose action comes entirely from the caller.
 */
@Composable
fun MasterKeyInfoView(
        modifier: Modifier,
        onClick: () -> Unit,
        screenViewEvent: () -> Unit
) {
        // Keyed on Unit, so screenViewEvent runs once each time this view enters composition, not
        // on every recomposition. Switching to the form and back runs it again.
        LaunchedEffect(Unit) {
                screenViewEvent()
        }
        // The background is applied before the padding, so the surface colour fills the padded
        // area too. Only the top corners are rounded.
        Column(
                modifier = modifier
                        .background(
                                MaterialTheme.colorScheme.surface,
                                RoundedCornerShape(topStart = Dimens.cardCornerRadius, topEnd = Dimens.cardCornerRadius)
                        )
                        .padding(
                                start = Dimens.cardPadding,
                                top = Dimens.cardTopPadding,
                                end = Dimens.cardPadding,
                                bottom = Dimens.cardBottomPadding
                        ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
        ) {
                Text(
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                        text = stringResource(R.string.master_key_initial_screen_info_title_one),
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.testTag("MasterKeySetupScreenMasterKeyInitialSetupTitleOne"),
                )
                Text(
                        style = MaterialTheme.typography.bodyMedium,
                        text = stringResource(R.string.master_key_initial_screen_info_description),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(top = Dimens.cardPadding)
                                .testTag("MasterKeySetupScreenMasterKeySetupInitialSetupDesc"),
                )
                Text(
                        style = MaterialTheme.typography.titleLarge,
                        text = stringResource(R.string.master_key_initial_screen_info_title_two),
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.padding(top = Dimens.cardPadding)
                                .testTag("MasterKeySetupScreenMasterKeyInitialSetupTitleTwo"),
                )
                // Takes the leftover vertical space in the card so the button sits below the text
                // block.
                Spacer(modifier = Modifier.weight(1f))
                // The button passes its click straight to the caller's onClick. The label reuses
                // the same "set up now" string as the form's submit button.
                MivaLorButton(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth().padding(top = Dimens.buttonTopPadding)
                                .testTag("MasterKeySetupScreenMasterKeyInitialSetupButton")
                ) {
                        Text(text = stringResource(R.string.set_up_now))
                }
        }
}

/**
 * Top-level setup screen. navigateMasterKeyProgress is run when the view model's shared events
 * deliver NavigationResult.Retry.INSTANCE, and showRecoveryInfo switches on the showcase overlay
 * over the up button.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun MasterKeySetup(
        viewModel: MasterKeySetupViewModel,
        navigateMasterKeyProgress: () -> Unit,
        showRecoveryInfo: Boolean,
) {
        ScreenEffect()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Reads the current snapshot of the rules flow. Each new emission recomposes this
        // function, and every branch below reads from this one value, so sheets, description text
        // and form stay consistent within a frame.
        val passwordRulesState = viewModel.passwordRulesFlow.collectAsState().value
        // rememberUpdatedState lets the long-lived event collector below call the newest
        // navigation lambda if the caller passes a different one, without restarting the
        // collection.
        val navigateOnMasterKeySetup by rememberUpdatedState(navigateMasterKeyProgress)
        // skipPartiallyExpanded opens the sheets straight to full height. The error and info
        // sheets each get their own state, so one sheet's expansion never drives the other.
        val errorSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The activity is used only by the up button, which finishes it rather than navigating
        // back inside the screen.
        val activity = context.findActivity()
        val keyboardController = LocalSoftwareKeyboardController.current

        // The error sheet exists in the composition only while showErrorBottomSheet is true. The
        // dismissal lambda clears that flag by copying the state in the view model's
        // passwordRulesState, which removes the sheet on the next emission.
        if (passwordRulesState.showErrorBottomSheet) {
                ErrorBottomSheet(
                        textLabel = stringResource(id = R.string.identity_monitoring_something_went_wrong_title),
                        errorDetails = stringResource(id = R.string.master_key_setup_error_desc),
                        sheetState = errorSheetState,
                        onDismissRequest = {
                                // When the user dismisses the bottom sheet, update the state
                                viewModel.passwordRulesState.update { passwordRulesState ->
                                        passwordRulesState.copy(
                                                showErrorBottomSheet = false
                                        )
                                }
                        },
                )
        }

        // Each event from sharedEvents is matched here. Only NavigationResult.Retry.INSTANCE
        // triggers navigation, and every other result is ignored by this screen.
        CollectFlowEffect(viewModel.sharedEvents) { result ->
                when (result) {
                        NavigationResult.Retry.INSTANCE -> navigateOnMasterKeySetup()
                        else -> {}
                }
        }

        // Holds the up button's layout coordinates for Showcase. It stays null until the top bar
        // is first laid out, and while it is null Showcase draws no message text.
        val recoveryInfoCoordinateState = remember { mutableStateOf<LayoutCoordinates?>(null) }

        // The bottom padding equals the navigation bar inset, so scaffold content stays above the
        // system bar. The background image is cropped to fill the whole screen.
        AppScaffold(
                modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                        .backgroundImage(
                                R.drawable.active_armor_app_background_three,
                                ContentScale.Crop
                        ),
                topBar = {
                        val iconColor = MaterialTheme.colorScheme.onBackground
                        TopAppBarContent(
                                colors = TopAppBarDefaults.topAppBarColors(
                                        containerColor = Color.Transparent,
                                        scrolledContainerColor = Color.Transparent,
                                        navigationIconContentColor = iconColor,
                                        titleContentColor = iconColor,
                                        actionIconContentColor = iconColor
                                ),
                                navigationIcon = {
                                        // The up button's position is kept for the showcase overlay
                                        IconButton(
                                                onClick = { activity.finish() },
                                                modifier = Modifier.onGloballyPositioned {
                                                        // onGloballyPositioned fires on each layout pass, so
                                                        // the stored coordinates follow the button if the
                                                        // top bar moves.
                                                        recoveryInfoCoordinateState.value = it
                                                }
                                        ) {
                                                Icon(
                                                        imageVector = Icons.Filled.ArrowBack,
                                                        contentDescription = null,
                                                )
                                        }
                                }
                        )
                }
        ) { paddingValue ->
                if (passwordRulesState.showBottomSheet) {
                        // The logged screen name depends on which step is showing: the new-key
                        // name while the form is visible, otherwise the explanation name.
                        viewModel.logDrawerAction(
                                if (passwordRulesState.isMasterKeyVisible) AppScreen.MASTER_PASSWORD_SETUP_NEW_KEY.value else AppScreen.MASTER_PASSWORD_SETUP_EXPLANATION.value,
                                "what is a master password explanation"
                        )
                        // The info sheet uses its own sheet state, and dismissal is forwarded to
                        // setPasswordRulesVisible(false) on the view model.
                        MasterKeyInfoBottomSheet(
                                modifier = Modifier,
                                onDismiss = {
                                        viewModel.setPasswordRulesVisible(false)
                                },
                                sheetState = infoSheetState,
                                titleRes = R.string.master_key_bottom_sheet_title,
                                descriptionRes = R.string.master_key_bottom_sheet_desc,
                                testTag = "MasterKeySetupScreenInfoBottomSheet",
                                buttonRes = R.string.set_up_now
                        )
                }
                // Only the scaffold's top padding is applied, which clears the top bar. The bottom
                // inset was already added on the scaffold modifier. consumeWindowInsets marks the
                // scaffold insets as handled for the scrolling content.
                Column(
                        modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .consumeWindowInsets(paddingValue)
                                .padding(top = paddingValue.calculateTopPadding()),
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                        // Title row with the info button, inset by the screen's horizontal
                        // padding.
                        Row(
                                modifier = Modifier
                                        .padding(horizontal = Dimens.screenHorizontalPadding)
                                        .fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                                Text(
                                        text = stringResource(R.string.master_key_setup_title),
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        fontWeight = FontWeight.SemiBold,
                                        style = MaterialTheme.typography.titleMedium,
                                        modifier = Modifier
                                                .wrapContentHeight(Alignment.CenterVertically)
                                                .testTag("MasterKeySetupScreenMasterKeySetupTitle")
                                )
                                // Each click builds a ShowExplanationAction from the view model
                                // and invokes it immediately.
                                IconButton(
                                        onClick = {
                                                ShowExplanationAction(viewModel)()
                                        },
                                        modifier = Modifier
                                                .align(Alignment.Top)
                                                .testTag("MasterKeySetupScreenInfoImageButton")
                                ) {
                                        Icon(
                                                imageVector = Icons.Outlined.Info,
                                                contentDescription = null,
                                        )
                                }
                        }
                        // The description follows the same flag as the body below: the setup
                        // description while the form is shown, otherwise the initial-screen title.
                        Text(
                                text = if (passwordRulesState.isMasterKeyVisible) {
                                        stringResource(R.string.master_key_setup_desc)
                                } else {
                                        stringResource(R.string.master_key_initial_screen_title)
                                },
                                color = MaterialTheme.colorScheme.onPrimary,
                                style = MaterialTheme.typography.bodyMedium,
                                modifier = Modifier
                                        .padding(horizontal = Dimens.screenHorizontalPadding)
                                        .fillMaxWidth()
                                        .testTag("MasterKeySetupScreenMasterKeySetupDesc")
                        )
                        // Weighted against the form's 1.4 weight below, this leaves a small gap
                        // between the header text and the card.
                        Spacer(modifier = Modifier.weight(0.15f))

                        // isMasterKeyVisible selects the body. When true, the password form is
                        // shown. When false, the explanation card is shown, and its button invokes
                        // FlagUpdateHandler built from the view model with true.
                        if (passwordRulesState.isMasterKeyVisible) {
                                PasswordFields(
                                        modifier = Modifier
                                                .weight(1.4f),
                                        scope = scope,
                                        state = passwordRulesState,
                                        viewModel = viewModel,
                                        keyboardController = keyboardController,
                                )
                        } else {
                                MasterKeyInfoView(
                                        modifier = Modifier,
                                        onClick = { FlagUpdateHandler(viewModel)(true) },
                                        screenViewEvent = ShowExplanationMessageAction(viewModel)
                                )
                        }
                }
        }
        // Composed after the scaffold, so the overlay is drawn above the whole screen, including
        // the top bar.
        if (showRecoveryInfo) {
                Showcase(coordinates = recoveryInfoCoordinateState.value)
        }
}

/**
 * Reusable error sheet with a title, details and an OK button. The sheet's own dismissal and the
 * OK button both call the same onDismissRequest, so the caller needs only one handler to clear its
 * flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ErrorBottomSheet(
        modifier: Modifier = Modifier,
        textLabel: String,
        errorDetails: String,
        sheetState: SheetState,
        onDismissRequest: () -> Unit
) {
        ActiveArmorModalBottomSheet(
                onDismissRequest = { onDismissRequest() },
                testTag = "MasterKeySetupScreenErrorOccurredBottomSheet",
                modifier = modifier,
                sheetState = sheetState
        ) {
                // Title and details are both centred and use the shared horizontal sheet padding,
                // so they line up with the full-width button.
                Text(
                        text = textLabel,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.sheetPadding().fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(Dimens.sheetTextSpacing))
                Text(
                        text = errorDetails,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.sheetPadding().fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(Dimens.sheetButtonSpacing))
                MivaLorButton(
                        onClick = { onDismissRequest() },
                        modifier = Modifier
                                .fillMaxWidth()
                                .sheetPadding()
                ) {
                        Text(text = stringResource(id = R.string.ok))
                }
        }
}

/**
 * Overlay that fades in half a second after composition and draws a message at the left edge of
 * the given coordinates, directly beneath them. A dismissal only hides it for as long as this
 * composable stays in the composition.
 */
@Composable
fun Showcase(
        coordinates: LayoutCoordinates?,
        modifier: Modifier = Modifier,
) {
        // The remembered measurer is reused by drawText on every draw of the overlay.
        val textMeasurer = rememberTextMeasurer()
        // Copies the ambient text style with the inverseOnSurface colour, so the message contrasts
        // with the overlay behind it.
        val textColor = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.inverseOnSurface)
        val message = stringResource(R.string.showcase_up_button_message)
        // Starts hidden. Once the delay elapses it becomes true, and the overlay's dismiss
        // callback sets it back to false.
        val isVisible = remember { mutableStateOf(false) }

        LaunchedEffect(Unit) {
                // Keyed on Unit, so the 500 ms wait runs once per entry into composition, and then
                // the fade-in starts.
                delay(500)
                isVisible.value = true
        }

        AnimatedVisibility(
                visible = isVisible.value,
                modifier = modifier,
                enter = fadeIn(),
                exit = fadeOut()
        ) {
                ShowcaseRect(
                        onDismiss = { isVisible.value = false }
                ) {
                        // Draws the message just below the highlighted element
                        coordinates?.let {
                                // positionInRoot gives the element's top-left corner in root
                                // pixels. Adding its height places the text right below it. For
                                // example, a 48 px tall button at (16, 40) gives a text origin of
                                // (16, 88).
                                val position = it.positionInRoot()
                                drawText(
                                        textMeasurer = textMeasurer,
                                        text = message,
                                        topLeft = Offset(position.x, position.y + it.size.height),
                                        style = textColor
                                )
                        }
                }
        }
}

/**
 * Password form: the master key and confirmation inputs, the rule checklist and the submit button.
 * The text values live in local remembered state. The error flags, rule results and button state
 * all come from the state parameter that the view model updates.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PasswordFields(
        scope: CoroutineScope,
        state: MasterKeySetupUiState,
        viewModel: MasterKeySetupViewModel,
        keyboardController: SoftwareKeyboardController?,
        modifier: Modifier,
) {
        val focusRequester = remember { FocusRequester() }
        // remember has no keys, so each field is seeded from state only on first composition.
        // Later changes to state.masterKey or state.confirmMasterKey do not overwrite what the
        // field shows.
        val masterKeyValue = remember {
                mutableStateOf(
                        TextFieldValue(
                                state.masterKey
                        )
                )
        }
        val confirmMasterKeyValue = remember {
                mutableStateOf(
                        TextFieldValue(
                                state.confirmMasterKey
                        )
                )
        }


        // Logs the new-key screen view once each time the form enters composition.
        LaunchedEffect(Unit) {
                viewModel.logScreenView(AppScreen.MASTER_PASSWORD_SETUP_NEW_KEY.value)
        }

        Column(
                modifier = modifier
                        .fillMaxSize()
                        .background(
                                MaterialTheme.colorScheme.surface,
                                RoundedCornerShape(topStart = Dimens.cardCornerRadius, topEnd = Dimens.cardCornerRadius)
                        )
                        .padding(
                                start = Dimens.cardPadding,
                                top = Dimens.cardPadding,
                                end = Dimens.cardPadding,
                                bottom = Dimens.cardBottomPadding
                        ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
                val matchItemRequester = remember { BringIntoViewRequester() }
                val buttonRequester = remember { BringIntoViewRequester() }

                // Edits go through the MasterKeyInputChange handler built from the scope, this
                // field's value holder and the view model. The error outline comes from
                // state.isMasterKeyError. ImeAction.Next moves focus forward from the keyboard.
                StyledTextField(
                        modifier = Modifier
                                .focusRequester(focusRequester)
                                .onFocusChanged { focusState ->
                                        if (focusState.isFocused) {
                                                // On gaining focus, the selection collapses to the
                                                // end of the text. For example, "abc" gets
                                                // TextRange(3), which puts the cursor after the last
                                                // character.
                                                masterKeyValue.value = masterKeyValue.value.copy(
                                                        selection = TextRange(masterKeyValue.value.text.length)
                                                )
                                        }
                                },
                        value = masterKeyValue.value,
                        isPassword = true,
                        isError = state.isMasterKeyError,
                        onValueChange = MasterKeyInputChange(scope, masterKeyValue, viewModel),
                        onPasswordVisibilityClick = { viewModel.logSimpleEvent(AppScreen.MASTER_PASSWORD_SETUP_NEW_KEY.value, UiElementType.PASSWORD.type, null) },
                        label = stringResource(R.string.master_key),
                        testTag = "MasterKeySetupScreenPasswordTextField",
                        keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Next
                        )
                )
                Spacer(modifier = Modifier.height(Dimens.cardPadding))

                // The confirmation field uses MasterKeyValueChangeHandler instead and has its own
                // error flag, state.isConfirmMasterKeyError.
                StyledTextField(
                        modifier = Modifier
                                .focusRequester(focusRequester)
                                .onFocusChanged { focusState ->
                                        if (focusState.isFocused) {
                                                // Same cursor-to-end step as the first field,
                                                // applied to the confirmation value.
                                                confirmMasterKeyValue.value = confirmMasterKeyValue.value.copy(
                                                        selection = TextRange(confirmMasterKeyValue.value.text.length)
                                                )
                                        }
                                },
                        value = confirmMasterKeyValue.value,
                        isPassword = true,
                        isError = state.isConfirmMasterKeyError,
                        onValueChange = MasterKeyValueChangeHandler(scope, confirmMasterKeyValue, viewModel),
                        onPasswordVisibilityClick = { viewModel.logSimpleEvent(AppScreen.MASTER_PASSWORD_SETUP_NEW_KEY.value, UiElementType.PASSWORD.type, null) },
                        label = stringResource(R.string.master_key_confirm),
                        testTag = "MasterKeySetupScreenConfirmPasswordTextField",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                        keyboardActions = KeyboardActions(
                                onDone = {
                                        keyboardController?.hide()
                                        if (state.isMasterKeyMatch) {
                                                // The keyboard's done action hides the keyboard
                                                // first, and submits only when
                                                // state.isMasterKeyMatch is true. Otherwise it just
                                                // closes the keyboard.
                                                viewModel.continueToSetupButtonClicked()
                                        }
                                }
                        )
                )

                Spacer(modifier = Modifier.height(Dimens.cardPadding))
                // The first five rows all key their grey "required" look on masterKey being blank,
                // whatever their own flag says. Once the key has any non-blank text, each row
                // shows a check or a caution from its own flag. For example, a masterKey of "  "
                // is blank, so all five stay grey.
                PasswordCheckItem(
                        modifier = Modifier.fillMaxWidth().testTag("MasterKeySetupScreenCheckItemValue"),
                        textLabel = stringResource(id = R.string.master_key_rule_first),
                        isValid = state.isLowercasePresent,
                        testTag = "MasterKeySetupScreenCheckItemValue",
                        isRequired = state.masterKey.isBlank()
                )
                Spacer(modifier = Modifier.height(Dimens.checkItemSpacing))
                // Uppercase rule row, which reads state.isUppercasePresent and carries the same
                // test tag as the other character rows.
                PasswordCheckItem(
                        modifier = Modifier.fillMaxWidth().testTag("MasterKeySetupScreenCheckItemValue"),
                        textLabel = stringResource(id = R.string.master_key_rule_second),
                        isValid = state.isUppercasePresent,
                        testTag = "MasterKeySetupScreenCheckItemValue",
                        isRequired = state.masterKey.isBlank()
                )
                Spacer(modifier = Modifier.height(Dimens.checkItemSpacing))
                // Special-character rule row, which reads state.isSpecialCharPresent.
                PasswordCheckItem(
                        modifier = Modifier.fillMaxWidth().testTag("MasterKeySetupScreenCheckItemValue"),
                        textLabel = stringResource(id = R.string.master_key_rule_third),
                        isValid = state.isSpecialCharPresent,
                        testTag = "MasterKeySetupScreenCheckItemValue",
                        isRequired = state.masterKey.isBlank()
                )
                Spacer(modifier = Modifier.height(Dimens.checkItemSpacing))
                // Digit rule row, which reads state.isDigitPresent.
                PasswordCheckItem(
                        modifier = Modifier.fillMaxWidth().testTag("MasterKeySetupScreenCheckItemValue"),
                        textLabel = stringResource(id = R.string.master_key_rule_fourth),
                        isValid = state.isDigitPresent,
                        testTag = "MasterKeySetupScreenCheckItemValue",
                        isRequired = state.masterKey.isBlank()
                )
                Spacer(modifier = Modifier.height(Dimens.checkItemSpacing))
                // Length rule row, which reads state.isKeyMinLength and has its own "Length" test
                // tag.
                PasswordCheckItem(
                        modifier = Modifier.fillMaxWidth().testTag("MasterKeySetupScreenCheckItemLength"),
                        textLabel = stringResource(id = R.string.master_key_rule_fifth),
                        isValid = state.isKeyMinLength,
                        testTag = "MasterKeySetupScreenCheckItemLength",
                        isRequired = state.masterKey.isBlank()
                )
                Spacer(modifier = Modifier.height(Dimens.checkItemSpacing))
                // The match row keys its grey state on confirmMasterKey instead, so it stays
                // neutral until the confirmation has text. After that it follows isMasterKeyMatch.
                PasswordCheckItem(
                        modifier = Modifier
                                .fillMaxWidth()
                                .bringIntoViewRequester(matchItemRequester)
                                .testTag("MasterKeySetupScreenCheckItemMatch"),
                        textLabel = stringResource(id = R.string.master_key_rule_sixth),
                        isValid = state.isMasterKeyMatch,
                        testTag = "MasterKeySetupScreenCheckItemMatch",
                        isRequired = state.confirmMasterKey.isBlank()
                )
                // Takes the remaining height in the card, which pushes the submit button below the
                // checklist.
                Spacer(modifier = Modifier.weight(1f))

                // Enabled only when all six rule flags are true, matching the six checklist rows.
                // Tapping hides the keyboard before calling continueToSetupButtonClicked on the
                // view model.
                MivaLorButton(
                        onClick = {
                                keyboardController?.hide()
                                viewModel.continueToSetupButtonClicked()
                        },
                        enabled = state.isMasterKeyMatch &&
                                state.isKeyMinLength &&
                                state.isDigitPresent &&
                                state.isSpecialCharPresent &&
                                state.isUppercasePresent &&
                                state.isLowercasePresent,
                        modifier = Modifier
                                .fillMaxWidth()
                                .bringIntoViewRequester(buttonRequester)
                                .testTag("MasterKeySetupScreenMivaLorButton"),
                ) {
                        Text(text = stringResource(R.string.set_up_now))
                }
        }
}
