/*
 * Builds the Compose screen where the user picks an export format, enters passwords and saves the
 * export to a location chosen in the system document picker. QuareTorDataScreen holds the
 * keyboard, scroll, coroutine and sheet handles and draws its dialogs and sheets from the passed
 * UI state. It reports user input only through callbacks. ExportDataBody holds the format chooser
 * and password fields, and ExportButtonCard sits in the bottom bar. Tapping export or pressing
 * Done on the master password both call onValidateMasterKey. Once state sets
 * isLaunchActivityForResult, the screen opens the create-document picker and passes the returned
 * Uri to QuareTorWriter on the IO dispatcher.
 */
package quaretor

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import app.ui2.MivaLorBaseCard
import app.ui2.MivaLorModalBottomSheet as MivaLorBottomSheet
import app.ui2.AppScaffold as MivaLorScaffold
import app.ui2.AppTopBar as MivaLorTopAppBar
import app.ui2.CardSpacerLarge
import app.ui2.Dimens
import app.ui2.PasswordTextField
import app.ui2.PrimaryButton
import alerts.MivaLorAlertDialog
import alerts.ScreenSetup
import app.nonetwork.NoNetworkUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.profile2.findActivity
import java.util.Locale

/**
 * Wraps the export button in a full-width card with square corners, so it fits the scaffold's
 * bottom bar. The caller's modifier goes on the card, which is where QuareTorDataScreen attaches
 * its bring-into-view requester.
 */
@Composable
fun ExportButtonCard(
    modifier: Modifier,
    enabled: Boolean,
    isVisible: Boolean,
    onExportButtonClicked: () -> Unit
) = MivaLorBaseCard(modifier = modifier.fillMaxWidth(), shape = RectangleShape) {
    // Both enabled and visible come straight from the caller, so the UI state alone decides
    // whether the button shows and accepts taps. The trailing content lambda is empty.
    PrimaryButton(
        onClick = onExportButtonClicked,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.Dp28,
                top = Dimens.Dp18,
                end = Dimens.Dp28,
                bottom = Dimens.ExportButtonBottomPadding
            )
            .testTag("ExportButton"),
        enabled = enabled,
        visible = isVisible
    ) {}
}

/**
 * Draws one radio-style row whose icon shows the selected or unselected drawable depending on
 * showOption. The test tags append optionTitle, which is a localized string, so tests see
 * different tags in each locale.
 */
@Composable
fun FileTypeOption(
    showOption: Boolean,
    optionTitle: String,
    onItemClicked: () -> Unit
) {
    // The whole row is clickable, so tapping the label selects the option as well as tapping the
    // icon.
    Row(
        modifier = Modifier
            .clickable { onItemClicked() }
            .testTag("FileTypeOption$optionTitle"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has its own clickable too. A tap on the icon is handled by the icon, not the
        // row, so onItemClicked still fires once per tap.
        if (showOption) {
            Icon(
                modifier = Modifier
                    .testTag("FileTypeOptionChecked$optionTitle")
                    .clickable { onItemClicked() },
                painter = painterResource(id = R.drawable.active_armor_radio_button_selected),
                contentDescription = "Selected option",
                tint = Color.Unspecified
            )
        } else {
            Icon(
                modifier = Modifier
                    .testTag("FileTypeOptionUnChecked$optionTitle")
                    .clickable { onItemClicked() },
                painter = painterResource(id = R.drawable.active_armor_radio_button_unselected),
                contentDescription = "Unselected option",
                tint = Color.Unspecified
            )
        }
        Spacer(modifier = Modifier.width(Dimens.Dp12))
        Text(
            modifier = Modifier.testTag("FileTypeOptionText$optionTitle"),
            text = optionTitle,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Marks an option selected only when exportDataFormat equals that option's format. The first
 * option maps to CSV and the password-file option maps to JSON, so any other format value leaves
 * both rows unselected.
 */
@Composable
fun ExportFormatChooser(
    exportDataFormat: ExportDataFormat,
    onCsvClicked: () -> Unit,
    onPasswordProtectedFileClicked: () -> Unit
) {
    // Horizontal padding is applied before fillMaxWidth, so the card fills the width left after
    // the 16dp insets on each side.
    val modifier = Modifier
        .padding(horizontal = Dimens.Dp16)
        .fillMaxWidth()
        .testTag("ChooseExportFormatCard")

    MivaLorBaseCard(modifier = modifier, containerColor = MaterialTheme.colorScheme.surfaceContainerLowest) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.FileOptionSpacing, vertical = Dimens.Dp24),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Selecting CSV reports through onCsvClicked. The chooser keeps no selection of its
            // own, so the radio state changes only when the caller passes in a new
            // exportDataFormat.
            FileTypeOption(
                showOption = exportDataFormat == ExportDataFormat.CSV,
                optionTitle = stringResource(id = R.string.export_format_option_csv),
                onItemClicked = { onCsvClicked() }
            )

            Spacer(modifier = Modifier.height(Dimens.FileOptionSpacing))

            // The password-protected-file option reports JSON. ExportDataBody shows the two
            // protection-password fields only while that format is selected.
            FileTypeOption(
                showOption = exportDataFormat == ExportDataFormat.JSON,
                optionTitle = stringResource(id = R.string.export_format_option_password_file),
                onItemClicked = { onPasswordProtectedFileClicked() }
            )
        }
    }
}

@OptIn(
    ExperimentalComposeUiApi::class,
    ExperimentalFoundationApi::class,
    ExperimentalMaterial3Api::class,
    ExperimentalLayoutApi::class
)
/**
 * Holds no export logic of its own. It reads QuareTorDataUiState and forwards every user action to
 * the given callbacks.
 */
@Composable
fun QuareTorDataScreen(
    state: QuareTorDataUiState,
    networkUiState: NoNetworkUiState,
    onExportFile: (Uri?) -> Unit,
    onLaunchActivityForResult: () -> Unit,
    onValidateMasterKey: () -> Unit,
    onUpdateFileFormat: (ExportDataFormat) -> Unit,
    onProtectionPasswordChanged: (String) -> Unit,
    onProtectionPasswordVisibilityChanged: (Boolean) -> Unit,
    onConfirmProtectionPasswordChanged: (String) -> Unit,
    onConfirmProtectionPasswordVisibilityChanged: (Boolean) -> Unit,
    onMasterPasswordChanged: (String) -> Unit,
    onMasterPasswordVisibilityChanged: (Boolean) -> Unit,
    navigateBack: () -> Unit,
    navigateToDeviceSettings: () -> Unit,
    showNoNetworkDialog: (Boolean) -> Unit,
    sendScreenViewEvent: () -> Unit,
    sendDrawerEvent: () -> Unit
) {
    ScreenSetup()
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // Setting skipPartiallyExpanded to true makes the progress sheet open fully, with no
    // half-height step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showLoadingBottomSheet by remember { mutableStateOf(false) }
    val mContext = LocalContext.current
    // The activity is used both to read the file-name string and as the context handed to
    // QuareTorWriter.
    val activity = mContext.findActivity()

    // The dialog is shown while networkUiState asks for it. Confirm goes to device settings, and
    // dismiss reports false through showNoNetworkDialog rather than closing the dialog directly.
    if (networkUiState.showNoNetworkAlertDialog) {
        MivaLorAlertDialog(
            title = R.string.att_common_need_network_title,
            message = stringResource(id = R.string.att_common_no_network_message),
            testTag = "NO_NETWORK_DIALOG",
            confirmButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { navigateToDeviceSettings() },
            dismissButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = { showNoNetworkDialog(false) }
        )
    }

    // Whether the progress sheet is shown follows state.showProgress only. sendDrawerEvent sits
    // inside this branch, so it runs on each composition pass where showProgress is true.
    if (state.showProgress) {
        sendDrawerEvent()

        MivaLorBottomSheet(
            onDismissRequest = { showLoadingBottomSheet = false },
            testTag = "ProgressBottomSheet",
            sheetState = sheetState
        ) {
            LoadingIndicator()
        }
    }

    val exportDataFormat = state.exportDataFormat
    // Builds the MIME type from the lowercased enum name, so CSV gives "application/csv" and JSON
    // gives "application/json".
    val mimeType = "application/" + exportDataFormat.name.lowercase(Locale.ROOT)

    // The launcher is registered on every composition but keeps its result callback. A null Uri
    // means the user cancelled the picker, so nothing is written.
    val createDocument = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument(mimeType)
    ) { uri: Uri? ->
        if (uri != null) {
            // The write runs on Dispatchers.IO in the screen's coroutine scope, keeping file I/O
            // off the main thread. The scope is cancelled when this screen leaves composition.
            scope.launch(Dispatchers.IO) {
                QuareTorWriter(activity = activity, uri = uri, onExportFile = onExportFile)
            }
        }
    }

    // The picker opens only for CSV, or for JSON once the confirm password is valid. With JSON and
    // an invalid confirmation, the flag alone opens nothing.
    if (state.isLaunchActivityForResult &&
        (exportDataFormat == ExportDataFormat.CSV ||
                (exportDataFormat == ExportDataFormat.JSON && state.isFilePasswordConfirmValid))
    ) {
        val currentDate = com.google.firebase.b_2.n(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm")
        // The file name fills the string resource with the timestamp value and "." plus the enum
        // name, so the extension is upper case, such as ".CSV" or ".JSON".
        val fileName = activity.getString(R.string.file_export_name, currentDate, "." + exportDataFormat.name)
        createDocument.launch(fileName)
        // Called right after launching. This condition is checked again on every composition, so
        // while isLaunchActivityForResult stays true the picker would be launched again.
        onLaunchActivityForResult()
    }

    // The top bar and the scaffold share this behaviour, so scrolling the content collapses the
    // bar until it is fully hidden.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // One lambda serves both the export button and the master password's Done action, so both
    // paths end in onValidateMasterKey.
    val validateMasterKey: () -> Unit = { onValidateMasterKey() }

    // Keyed on Unit, so the screen-view event is sent once when the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(Unit) { sendScreenViewEvent() }

    MivaLorScaffold(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .testTag("ExportDataScreen"),
        topBar = {
            MivaLorTopAppBar(
                modifier = Modifier,
                title = {},
                navigationIcon = {
                    IconButton(onClick = navigateBack) {
                        // The icon has no content description. The surrounding IconButton is the
                        // touch target that calls navigateBack.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        bottomBar = {
            ExportButtonCard(
                modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
                enabled = state.isExportButtonEnabled,
                isVisible = state.isExportButtonVisible,
                onExportButtonClicked = {
                    keyboardController?.hide()
                    validateMasterKey()
                }
            )
        },
        scrollBehavior = scrollBehavior
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.Dp24)
                .fillMaxSize()
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The divider card and the 20dp spacer sit above the form inside the scrolling column,
            // so they scroll away with it.
            ExportDivider()
            Spacer(modifier = Modifier.height(Dimens.Dp20))
            // Receives the screen's scrollState, scope and bring-into-view requester, so that
            // focusing a field for the first time can scroll the page and reveal the export button
            // card.
            ExportDataBody(
                state = state,
                scrollState = scrollState,
                scope = scope,
                bringIntoViewRequester = bringIntoViewRequester,
                onUpdateFileFormat = onUpdateFileFormat,
                onValidateMasterKey = validateMasterKey,
                onProtectionPasswordChanged = onProtectionPasswordChanged,
                onProtectionPasswordVisibilityChanged = onProtectionPasswordVisibilityChanged,
                onConfirmProtectionPasswordChanged = onConfirmProtectionPasswordChanged,
                onConfirmProtectionPasswordVisibilityChanged = onConfirmProtectionPasswordVisibilityChanged,
                onMasterPasswordChanged = onMasterPasswordChanged,
                onMasterPasswordVisibilityChanged = onMasterPasswordVisibilityChanged,
                keyboardController = keyboardController
            )
            // Bottom spacing keeps the last password field from ending flush against the bottom
            // bar.
            Spacer(modifier = Modifier.height(Dimens.ScreenBottomSpacing))
        }
    }
}

/**
 * Lays out the format chooser, the two protection fields (shown for JSON only) and the master
 * password field in one card. It reads every field value and visibility flag from state.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun ExportDataBody(
    state: QuareTorDataUiState,
    scrollState: ScrollState,
    scope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
    onUpdateFileFormat: (ExportDataFormat) -> Unit,
    onValidateMasterKey: () -> Unit,
    onProtectionPasswordChanged: (String) -> Unit,
    onProtectionPasswordVisibilityChanged: (Boolean) -> Unit,
    onConfirmProtectionPasswordChanged: (String) -> Unit,
    onConfirmProtectionPasswordVisibilityChanged: (Boolean) -> Unit,
    onMasterPasswordChanged: (String) -> Unit,
    onMasterPasswordVisibilityChanged: (Boolean) -> Unit,
    keyboardController: SoftwareKeyboardController?
) {
    // animateScrollBy takes pixels, so the dp offset is converted with the current density. On a
    // density of 2, for example, 50dp becomes 100f.
    val scrollOffset = with(LocalDensity.current) { Dimens.PasswordFieldScrollOffset.toPx() }
    // Tracks, per field key, whether that field has yet to scroll the screen. The map is
    // remembered without keys, so it resets only when this composable leaves composition.
    val firstFocus = remember {
        mutableStateMapOf(
            "filePassword" to true,
            "confirmPassword" to true,
            "masterPassword" to true
        )
    }

    MivaLorBaseCard(modifier = Modifier.fillMaxWidth()) {
        // Scrolls the screen to a password field the first time it gets focus
        val onFieldFocused: (String) -> Unit = { key ->
            if (firstFocus[key] == true) {
                // The flag is cleared before launching the scroll, so focusing the same field
                // again never scrolls a second time. Keys missing from the map read as null and
                // never scroll.
                firstFocus[key] = false
                scope.launch {
                    // The scroll finishes before the bring-into-view request starts, because both
                    // calls run in order inside one coroutine.
                    scrollState.animateScrollBy(scrollOffset)
                    // The requester is attached to ExportButtonCard, so this reveals the export
                    // button rather than the focused field.
                    bringIntoViewRequester.bringIntoView()
                }
            }
        }

        ExportFormatChooser(
            exportDataFormat = state.exportDataFormat,
            onCsvClicked = { onUpdateFileFormat(ExportDataFormat.CSV) },
            onPasswordProtectedFileClicked = { onUpdateFileFormat(ExportDataFormat.JSON) }
        )

        // The two protection-password fields exist only while JSON is chosen. Switching to CSV
        // removes them from composition.
        if (state.exportDataFormat == ExportDataFormat.JSON) {
            PasswordTextField(
                value = state.protectionPassword,
                onValueChange = onProtectionPasswordChanged,
                isPasswordVisible = state.isProtectionPasswordVisible,
                onPasswordVisibilityChanged = onProtectionPasswordVisibilityChanged,
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFieldFocused("filePassword") }
            )
            PasswordTextField(
                value = state.confirmProtectionPassword,
                onValueChange = onConfirmProtectionPasswordChanged,
                isPasswordVisible = state.isConfirmProtectionPasswordVisible,
                onPasswordVisibilityChanged = onConfirmProtectionPasswordVisibilityChanged,
                modifier = Modifier.onFocusChanged { if (it.isFocused) onFieldFocused("confirmPassword") }
            )
        }

        // The master password appears for every format. Done hides the keyboard first and then
        // runs the same validation as the export button.
        PasswordTextField(
            value = state.masterPassword,
            onValueChange = onMasterPasswordChanged,
            isPasswordVisible = state.isMasterPasswordVisible,
            onPasswordVisibilityChanged = onMasterPasswordVisibilityChanged,
            modifier = Modifier.onFocusChanged { if (it.isFocused) onFieldFocused("masterPassword") },
            onDone = {
                keyboardController?.hide()
                onValidateMasterKey()
            }
        )
    }
}

/**
 * Draws an empty full-width card holding only a large card spacer, which acts as a visual
 * separator above the form.
 */
@Composable
fun ExportDivider() {
    MivaLorBaseCard(modifier = Modifier.fillMaxWidth()) {
        CardSpacerLarge()
    }
}
