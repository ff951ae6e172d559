/*
 * Builds the Compose settings screen: SettingsScreen collects the view model's uiState, decides
 * which cards and sheets to show, and sends each user choice either to the view model or out
 * through navigate as a MasterPasswordAction. The card composables only arrange rows; each row is
 * a SettingsItem that draws an icon, a title, an optional subtitle and either a switch or a
 * forward arrow, and sends taps to one onClick. Flags for the notifications sheet and the master
 * key dialog live in remember blocks and are cleared on every ON_RESUME, after the view model's
 * autofill, biometrics and master key loads are started. The master key prompt picks a login
 * sheet, a setup dialog or a progress sheet from whether hasMasterKey is true, false or null.
 */
package app.masterpassword.setup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import analytics.ScreenName
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.AppScaffold as ActiveArmorScaffold
import app.ui2.AppTopBar as ActiveArmorTopAppBar
import app.ui2.Dimens
import app.ui2.SwitchButton
import effects.CollectEffect
import effects.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notifications.EnableNotificationsBottomSheet

/**
 * Shows one switch row whose checked state mirrors uiState.isNotificationsEnabled; the row toggles
 * nothing itself and only calls onAlertNotificationClicked, so the caller decides what a tap does.
 */
@Composable
fun AlertNotificationCard(
    uiState: SettingsUiState,
    onAlertNotificationClicked: () -> Unit
) {
    ActiveArmorBaseCard {
        Column(
            modifier = Modifier.padding(
                start = Dimens.Dp24,
                top = Dimens.Dp20,
                end = Dimens.Dp24,
                bottom = Dimens.Dp28
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SettingsItem extends this testTag into Icon, Title, Subtitle and SwitchIcon (or
            // NavigateIcon) tags, so renaming it changes every tag that UI tests look up.
            SettingsItem(
                iconRes = R.drawable.ic_notifications,
                titleRes = R.string.alerts_settings_title,
                subtitleRes = R.string.alerts_settings_desc,
                showSwitch = true,
                checked = uiState.isNotificationsEnabled,
                testTag = "SettingsScreenEnableAlerts",
                onClick = onAlertNotificationClicked
            )
        }
    }
}

/**
 * Groups the autofill and biometrics switches with the change master password link; the switch
 * rows call the view model directly, while the link only emits a navigation action.
 */
@Composable
fun SecuritySettingsCards(
    uiState: SettingsUiState,
    viewModel: SettingsViewModel,
    navigate: (MasterPasswordAction) -> Unit
) {
    ActiveArmorBaseCard {
        Column(
            modifier = Modifier.padding(
                start = Dimens.Dp24,
                top = Dimens.Dp20,
                end = Dimens.Dp24,
                bottom = Dimens.Dp28
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // isFlipped rotates only this row's icon by 180 degrees; the autofill handler gets the
            // same uiState snapshot the row was drawn with, plus navigate, so the view model's
            // response is based on that snapshot.
            SettingsItem(
                iconRes = R.drawable.ic_autofill,
                titleRes = R.string.autofill_settings_title,
                subtitleRes = R.string.autofill_settings_desc,
                showSwitch = true,
                checked = uiState.isAutofillEnabled,
                testTag = "SettingsScreenEnableAutofill",
                isFlipped = true,
                onClick = {
                    viewModel.onAutofillSwitchClick(uiState, navigate)
                }
            )
            Spacer(modifier = Modifier.height(Dimens.Dp16))
            SettingsItem(
                iconRes = R.drawable.ic_biometry_auth_icon,
                titleRes = R.string.biometric_settings_title,
                subtitleRes = R.string.biometric_settings_desc,
                showSwitch = true,
                checked = uiState.isBiometricsEnabled,
                testTag = "SettingsScreenEnableBiometrics",
                onClick = { viewModel.onBiometricsSwitchClick() }
            )
            Spacer(modifier = Modifier.height(Dimens.Dp16))
            // With showSwitch false this row ends in a forward arrow; when isVaultActionsEnabled
            // is false its clickable is disabled and its icon and text drop to half opacity, so
            // taps never reach navigate.
            SettingsItem(
                iconRes = R.drawable.ic_change_master_key,
                titleRes = R.string.master_password_change_settings_title,
                subtitleRes = R.string.settings_reset_masterkey_description,
                showSwitch = false,
                enabled = uiState.isVaultActionsEnabled,
                testTag = "SettingsScreenChangeMasterPassword",
                onClick = { navigate(MasterPasswordAction.CHANGE_MASTER_PASSWORD) }
            )
        }
    }
}

/**
 * Import and export rows share the isVaultActionsEnabled flag with the change master password
 * link, so all three vault actions are enabled or disabled together.
 */
@Composable
fun DataSettingsCards(
    navigate: (MasterPasswordAction) -> Unit,
    uiState: SettingsUiState
) {
    ActiveArmorBaseCard {
        Column(
            modifier =
                Modifier.padding(
                    start = Dimens.Dp24,
                    top = Dimens.Dp20,
                    end = Dimens.Dp24,
                    bottom = Dimens.Dp28
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingsItem(
                iconRes = R.drawable.ic_import_data,
                titleRes = R.string.import_data_title,
                subtitleRes = R.string.import_data_desc,
                showSwitch = false,
                enabled = uiState.isVaultActionsEnabled,
                testTag = "SettingsScreenImportData",
                onClick = { navigate(MasterPasswordAction.IMPORT) }
            )
            Spacer(modifier = Modifier.height(Dimens.Dp16))
            SettingsItem(
                iconRes = R.drawable.ic_export_data,
                titleRes = R.string.export_data_title,
                subtitleRes = R.string.export_data_desc,
                showSwitch = false,
                enabled = uiState.isVaultActionsEnabled,
                testTag = "SettingsScreenExportData",
                onClick = { navigate(MasterPasswordAction.EXPORT) }
            )
        }
    }
}

/**
 * Draws one settings row with the whole Row as the click target; when a switch is shown, its
 * onCheckedChange ignores the new value and also calls onClick, so the switch only moves when the
 * caller passes a new checked value.
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int = R.string.empty,
    showSwitch: Boolean = false,
    checked: Boolean = false,
    enabled: Boolean = true,
    testTag: String,
    isFlipped: Boolean = false,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each item adds its own Dp16 gap above itself, so with the Dp16 Spacers placed between
        // items in the cards, consecutive rows are separated by two such gaps.
        Spacer(modifier = Modifier.height(Dimens.Dp16))
        Row(
            modifier = Modifier.clickable(
                enabled = enabled,
                onClick = onClick
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The icon reuses the title string as its content description. Modifier order matters:
            // background comes before padding, so the rounded tile covers the padding around the
            // icon. Alpha comes after background, so only the icon fades when disabled while the
            // tile stays opaque.
            Image(
                painter = painterResource(iconRes),
                contentDescription = stringResource(titleRes),
                modifier = Modifier
                    .testTag("${testTag}Icon")
                    .rotate(if (isFlipped) 180f else 0f)
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(Dimens.IconCornerRadius)
                    )
                    .padding(Dimens.IconPadding)
                    .alpha(if (enabled) 1f else 0.5f)
            )
            // ContentSpacing separates the icon from the text column; the same value is used for
            // the screen's horizontal padding.
            Spacer(modifier = Modifier.width(Dimens.ContentSpacing))
            // weight(1f) gives the text column all width left after the icon and the trailing
            // switch or arrow, so long titles wrap instead of pushing the trailing control out.
            // The alpha test is written as !enabled but yields the same 1f or 0.5f as the icon.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f, fill = true)
                    .fillMaxHeight()
                    .padding(end = Dimens.IconCornerRadius)
                    .alpha(if (!enabled) 0.5f else 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.testTag("${testTag}Title"),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.l,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Only the R.string.empty id suppresses the subtitle; the check compares resource
                // ids, not the resolved text.
                if (subtitleRes != R.string.empty) {
                    Text(
                        text = stringResource(subtitleRes),
                        modifier = Modifier.testTag("${testTag}Subtitle"),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // The switch is shrunk to 0.7 in both axes; scale is a draw-time transform, so the
            // switch still takes its full unscaled size in the row's layout.
            if (showSwitch) {
                SwitchButton(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .scale(scaleX = 0.7f, scaleY = 0.7f),
                    checked = checked,
                    enabled = enabled,
                    testTag = "${testTag}SwitchIcon",
                    onCheckedChange = { onClick() }
                )
            } else {
                // The back arrow rotated by 180 degrees serves as a forward arrow
                Image(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = stringResource(R.string.forward_arrow_icon),
                    modifier = Modifier
                        .testTag("${testTag}NavigateIcon")
                        .align(Alignment.CenterVertically)
                        .rotate(180f),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                )
            }
        }
    }
}

/**
 * Screen entry point that wires the view model's state, navigation events, analytics and lifecycle
 * refreshes into the cards and sheets below.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    navigate: (MasterPasswordAction) -> Unit
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // ON_RESUME handler below reloads state when the screen returns.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Both flags are local to this composition and reset to false on every resume, so a sheet left
    // open when the screen was paused is closed on return.
    val showNotificationsSheet = remember { mutableStateOf(false) }
    val isMasterKeyDialogShown = remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true makes both sheets open straight to full height, with no
    // half-expanded stop.
    val notificationsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val masterKeySheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // This assignment runs during composition: on every pass where showMasterKeyPrompt is set, the
    // flag is forced back to true, so a false written by a visibility callback only stays once the
    // prompt flag clears.
    if (uiState.value.showMasterKeyPrompt) {
        isMasterKeyDialogShown.value = true
    }

    // One-shot navigation events from the view model go straight to navigate, separate from the
    // uiState stream.
    CollectEffect(viewModel.navigationEvents) { event ->
        navigate(event)
    }

    // Keyed on Unit, so the screen view is tracked once when SettingsScreen enters composition,
    // not on recomposition or on resume.
    LaunchedEffect(Unit) {
        viewModel.analyticsTracker.trackScreen(ScreenName.APP_SETTINGS.value, null)
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // On every resume, including the first, refreshState and refreshPermissions run
            // synchronously, then three loads are launched in viewModelScope on the view model's
            // dispatcher. They run as separate coroutines, outlive this composable and may finish
            // in any order.
            Lifecycle.Event.ON_RESUME -> {
                viewModel.refreshState()
                viewModel.refreshPermissions()
                val dispatcher = viewModel.dispatcher
                viewModel.viewModelScope.launch(dispatcher) { viewModel.loadAutofillStatus() }
                viewModel.viewModelScope.launch(dispatcher) { viewModel.loadBiometricsStatus() }
                viewModel.viewModelScope.launch(dispatcher) { viewModel.loadMasterKeyStatus() }
                // Clearing both local flags here means that coming back from notification settings
                // or another screen always shows the screen with no sheet open.
                showNotificationsSheet.value = false
                isMasterKeyDialogShown.value = false
            }
            else -> Unit
        }
    }

    ActiveArmorScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = RectangleShape
            ),
        topBar = {
            ActiveArmorTopAppBar(
                navigationIcon = {
                    IconButton(onClick = { navigate(MasterPasswordAction.BACK) }) {
                        // The back arrow has a null content description, so the button has no
                        // spoken label of its own.
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .consumeWindowInsets(innerPadding)
                .padding(
                    start = Dimens.ContentSpacing,
                    top = innerPadding.calculateTopPadding(),
                    end = Dimens.ContentSpacing,
                    bottom = innerPadding.calculateBottomPadding()
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title sits inside the scrolling column, so it scrolls away with the cards rather
            // than staying pinned under the top bar.
            Text(
                text = stringResource(R.string.settings_toolbar_title_settings),
                modifier = Modifier
                    .padding(Dimens.Dp16)
                    .testTag("SettingsScreenScreenTitle"),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.l,
                style = MaterialTheme.typography.h()
            )

            // The four callbacks are passed by position, so their order must match
            // EnableNotificationsBottomSheet's parameters; the first one closes the sheet by
            // clearing the local flag.
            if (showNotificationsSheet.value) {
                EnableNotificationsBottomSheet(
                    notificationsSheetState,
                    listOf(
                        R.string.enable_notifications_dialog_step_1,
                        R.string.enable_notifications_dialog_step_2,
                        R.string.enable_notifications_dialog_step_3,
                        R.string.enable_notifications_dialog_step_4
                    ),
                    R.string.enable_notifications_dialog_title,
                    R.string.enable_notifications_dialog_subtitle,
                    { showNotificationsSheet.value = false },
                    { navigate(MasterPasswordAction.NOTIFICATION_SETTINGS) },
                    { viewModel.onEnableNotificationsClicked() },
                    { viewModel.onNotificationsSheetDismissed() }
                )
            }

            // hasMasterKey is a nullable Boolean: true shows the unlock sheet, false the setup
            // dialog, and null a sheet holding only a progress indicator. The true and null
            // branches share masterKeySheetState.
            if (uiState.value.showMasterKeyPrompt) {
                when (uiState.value.hasMasterKey) {
                    true -> MasterKeyLoginDialogHost(
                        scope = scope,
                        uiState = uiState.value,
                        viewModel = viewModel,
                        onVisibilityChanged = { visible ->
                            isMasterKeyDialogShown.value = visible
                            viewModel.onMasterKeyDialogVisibilityChanged(visible)
                        },
                        state = masterKeySheetState,
                        navigate = { action -> navigate(action) }
                    )
                    // The setup dialog's first lambda clears the flag and reports false to the
                    // view model, the same pair of steps the other two branches perform through
                    // onVisibilityChanged(false).
                    false -> MasterKeySetupDialog(
                        {
                            isMasterKeyDialogShown.value = false
                            viewModel.onMasterKeyDialogVisibilityChanged(false)
                        },
                        { viewModel.onCreateMasterKeyClicked(navigate) },
                        { viewModel.onMasterKeySetupSkipped() }
                    )
                    null -> PendingDialogHost(
                        onVisibilityChanged = { visible ->
                            isMasterKeyDialogShown.value = visible
                            viewModel.onMasterKeyDialogVisibilityChanged(visible)
                        },
                        state = masterKeySheetState
                    )
                }
            }

            // A tap on the notifications row branches on the current state: when notifications are
            // enabled it navigates to notification settings, otherwise it opens the explanatory
            // sheet, and the switch is never flipped locally.
            AlertNotificationCard(
                uiState = uiState.value,
                onAlertNotificationClicked = {
                    if (uiState.value.isNotificationsEnabled) {
                        navigate(MasterPasswordAction.NOTIFICATION_SETTINGS)
                    } else {
                        showNotificationsSheet.value = true
                    }
                }
            )

            // The security and data cards appear only when showPasswordManagerSettings is true;
            // otherwise the screen holds only the title and the notification card.
            if (uiState.value.showPasswordManagerSettings) {
                Spacer(modifier = Modifier.height(Dimens.Dp28))
                SecuritySettingsCards(
                    uiState = uiState.value,
                    viewModel = viewModel,
                    navigate = { action -> navigate(action) }
                )
                Spacer(modifier = Modifier.height(Dimens.Dp28))
                DataSettingsCards(
                    navigate = navigate,
                    uiState = uiState.value
                )
                // BottomSpacing after the last card keeps it clear of the scroll end.
                Spacer(modifier = Modifier.height(Dimens.BottomSpacing))
            }
        }
    }
}

/**
 * Hosts the unlock sheet at 70% of the available width; its LaunchedEffect(Unit) runs
 * refreshAutofillState each time this host enters composition, which is each time the true branch
 * starts showing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MasterKeyLoginDialogHost(
    scope: CoroutineScope,
    uiState: SettingsUiState,
    viewModel: SettingsViewModel,
    onVisibilityChanged: (Boolean) -> Unit,
    state: SheetState,
    navigate: (MasterPasswordAction) -> Unit
) {
    LaunchedEffect(Unit) { viewModel.refreshAutofillState() }
    // The keyboard controller is read from the composition local here and passed to the sheet
    // content as a parameter.
    val controller = LocalSoftwareKeyboardController.current

    // Dismissing by drag or outside tap only reports false through onVisibilityChanged; the sheet
    // leaves composition only after the caller stops rendering this branch.
    ActiveArmorModalBottomSheet(
        onDismissRequest = { onVisibilityChanged(false) },
        testTag = "MasterKeyLoginDialog",
        modifier = Modifier.fillMaxWidth(0.7f),
        sheetState = state,
        showDragHandle = true
    ) {
        MasterKeyLoginSheetContent(
            uiState = uiState,
            onVisibilityChanged = onVisibilityChanged,
            navigate = navigate,
            scope = scope,
            viewModel = viewModel,
            controller = controller
        )
    }
}

/**
 * Placeholder sheet shown while hasMasterKey is null; dismissing it only reports false, and it has
 * no drag handle argument, unlike the login host.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PendingDialogHost(
    onVisibilityChanged: (Boolean) -> Unit,
    state: SheetState
) {
    ActiveArmorModalBottomSheet(
        onDismissRequest = {
            onVisibilityChanged(false)
        },
        testTag = "PendingDialog",
        sheetState = state
    ) {
        // The spinner is the sheet's only content, so nothing can be entered until the state
        // leaves the null branch.
        CircularProgressIndicator()
    }
}
