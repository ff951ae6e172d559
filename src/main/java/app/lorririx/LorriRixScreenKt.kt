/*
 * Compose UI for a data-import screen. LorriRixScreen combines a collapsing top bar, a scrollable
 * card whose contents come from LorriRixCardContent, and an import button pinned to the bottom; it
 * can also show a no-network dialog and a modal bottom sheet. It reads ImportDataScreenUiState and
 * NoNetworkUiState and reports user actions to the caller through callbacks, while keeping a few
 * pieces of local remembered state, such as password text and visibility, which it passes down to
 * the card. File picking uses an OpenDocument launcher created here and handed to the card
 * content; a picked Uri is forwarded to onLaunchActivityForResult. ImportProviderDropdown and
 * UploadedFileSection are smaller building blocks for choosing a provider and showing the chosen
 * file.
 */
package app.lorririx

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import app.ui2.MivaLorBottomSheets
import app.ui2.MivaLorCard
import app.ui2.MivaLorModalBottomSheet
import app.ui2.AppScaffold as MivaLorScaffold
import app.ui2.CollapsingTopAppBar
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.PrimaryButton
import alerts.SecureScreen
import alerts.ShowNoNetworkDialog
import app.nonetwork.NoNetworkUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.profile2.findActivity

/**
 * Full-width primary button placed on a rectangular card. By default it is disabled, not loading
 * and does nothing on click, so callers must pass enabled and onClick to make it usable.
 */
@Composable
internal fun ImportBottomButton(
    modifier: Modifier,
    enabled: Boolean = false,
    loading: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The card spans the full width so the button looks like a bottom bar; the padding on the
    // inner button comes from the import-button values in Dimens.
    MivaLorCard(modifier.fillMaxWidth(), shape = RectangleShape) {
        PrimaryButton(
            onClick = onClick, modifier = Modifier.fillMaxWidth()
                .padding(
                    Dimens.importButtonHorizontalPadding,
                    Dimens.importButtonTopPadding,
                    Dimens.importButtonHorizontalPadding,
                    Dimens.importButtonBottomPadding
                )
                .testTag("LorriRixScreenImportBottomButton"), enabled = enabled, loading = loading
        ) { importButtonContent() }
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Suppress("LongParameterList", "LongMethod")
internal fun LorriRixScreen(
    state: ImportDataScreenUiState, noNetworkUiState: NoNetworkUiState, onImportFile: () -> Unit,
    onAddImportFile: () -> Unit, onLaunchActivityForResult: (Uri) -> Unit,
    onMasterPasswordChanged: (String) -> Unit, onMasterPasswordVisibilityChanged: (Boolean) -> Unit,
    onFileProtectionPasswordChanged: (String) -> Unit, onFileProtectionPasswordVisibilityChanged: (Boolean) -> Unit,
    onDeleteFileButtonClicked: () -> Unit, onFileTypeChosen: (String) -> Unit, navigateBack: () -> Unit,
    navigateToDeviceSettings: () -> Unit, showNoNetworkDialog: (Boolean) -> Unit, sendScreenViewEvent: () -> Unit,
    sendDrawerEvent: () -> Unit,
) {
    SecureScreen()
    // One scroll-behavior instance goes to both the scaffold and the top bar; that shared instance
    // is what lets scrolling the content collapse the bar, and with exitUntilCollapsed the bar
    // expands again only once the content is scrolled back to the top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Password text and visibility live only in this composable's remembered state, not in the UI
    // state. They survive recomposition but not the loss of this composition, and they are passed
    // as MutableState so the card content can read and write them.
    val passwordVisible = remember { mutableStateOf(false) }
    val password = remember { mutableStateOf("") }
    // The activity is resolved here because the document-picker callback below uses its
    // runOnUiThread.
    val activity = LocalContext.current.findActivity()

    // With skipPartiallyExpanded set, the sheet has no half-open stop and opens straight to fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showBottomDrawer by remember {
        mutableStateOf(false)
    }

    // The dialog stays up for as long as the flag is true; cancel asks the owner to clear the flag
    // through showNoNetworkDialog(false), while confirm only navigates to device settings.
    if (noNetworkUiState.isNoNetworkDialogVisible) {
        ShowNoNetworkDialog(
            title = R.string.att_common_need_network_title,
            message = stringResource(id = R.string.att_common_no_network_message),
            testTag = "NO_NETWORK_DIALOG",
            confirmButtonText = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { navigateToDeviceSettings() },
            dismissButtonText = R.string.texts_feature_text_blocking_info_cancel_button,
            onCancel = { showNoNetworkDialog(false) },
        )
    }

    // Visibility of the sheet is taken from state.isBottomDrawerVisible.
    if (state.isBottomDrawerVisible) {
        // This call sits in the composition body, so it runs again on every recomposition while
        // the sheet is visible, unlike the screen-view event, which is wrapped in a
        // LaunchedEffect.
        sendDrawerEvent()
        MivaLorModalBottomSheet(
            onDismissRequest = { showBottomDrawer = false },
            testTag = "LorriRixScreenBottomDrawer",
            sheetState = sheetState
        ) {
            MivaLorBottomSheets()
        }
    }

    // Keyed on Unit, so it runs once when the screen enters the composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) { sendScreenViewEvent() }

    // OpenDocument lets the user choose an existing document and returns its Uri, or null if they
    // cancel; a null result is ignored. The launcher is handed to the card content, which starts
    // it.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            // The coroutine starts on Dispatchers.IO but immediately posts back through
            // runOnUiThread, so onLaunchActivityForResult always runs on the main thread.
            scope.launch(Dispatchers.IO) {
                activity.runOnUiThread { onLaunchActivityForResult(uri) }
            }
        }
    }

    MivaLorScaffold(
        modifier = Modifier.fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .testTag("LorriRixScreen"),
        topBar = {
            CollapsingTopAppBar(
                title = { Text(text = stringResource(id = R.string.import_data_title)) },
                navigationIcon = {
                    IconButton(onClick = navigateBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
        scrollBehavior = scrollBehavior,
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // Window insets are consumed first, then the scaffold's top and bottom padding is
            // applied with extra space at the bottom. verticalScroll comes after the padding, so
            // the scrolling area sits inside it.
            Column(
                modifier = Modifier.padding(horizontal = Dimens.screenHorizontalPadding)
                    .fillMaxSize()
                    .consumeWindowInsets(innerPadding)
                    .padding(
                        top = innerPadding.calculateTopPadding(),
                        bottom = innerPadding.calculateBottomPadding() + Dimens.screenHorizontalPadding
                    )
                    .verticalScroll(rememberScrollState())
            ) {
                // Everything inside the card, including the password fields, the file picker and
                // the delete action, is delegated to LorriRixCardContent, which receives the
                // shared scope and the bring-into-view requester.
                MivaLorCard(modifier = Modifier.fillMaxWidth()) {
                    LorriRixCardContent(
                        state = state, passwordVisible = passwordVisible, password = password,
                        onFileTypeChosen = onFileTypeChosen, softwareKeyboardController = softwareKeyboardController,
                        onMasterPasswordChanged = onMasterPasswordChanged,
                        onMasterPasswordVisibilityChanged = onMasterPasswordVisibilityChanged,
                        onFileProtectionPasswordChanged = onFileProtectionPasswordChanged,
                        onFileProtectionPasswordVisibilityChanged = onFileProtectionPasswordVisibilityChanged,
                        bringIntoViewRequester = bringIntoViewRequester,
                        onDeleteFileButtonClicked = onDeleteFileButtonClicked, scope = scope,
                        onAddImportFile = onAddImportFile, launcher = launcher
                    )
                }
                // The trailing spacer adds room at the end of the scrollable content so its last
                // part can scroll clear of the import button that overlays the bottom of the Box.
                Spacer(modifier = Modifier.height(Dimens.importButtonSpacing))
            }
            // Declared after the Column inside the same Box, so it is drawn on top of the content
            // and aligned to the bottom edge. Loading is always false here, and a click hides the
            // soft keyboard before calling onImportFile.
            ImportBottomButton(
                modifier = Modifier.align(Alignment.BottomCenter).testTag("LorriRixScreenImportBottomButton"),
                enabled = state.isImportEnabled, loading = false, onClick = {
                    softwareKeyboardController?.hide()
                    onImportFile()
                }
            )
        }
    }
}

/**
 * Provider picker built from a read-only text field that anchors an exposed dropdown menu. The
 * caller owns the expanded flag: the box reports toggles through onExpandChange, and dismissing
 * the menu reports false.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun ImportProviderDropdown(
    modifier: Modifier = Modifier, expanded: Boolean, providerLists: List<ImportProvider>,
    onExpandChange: (Boolean) -> Unit, selectedProviderName: String?, onSelectItem: (String) -> Unit,
) {
    Column(
        modifier = modifier.padding(Dimens.dropdownPadding).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = onExpandChange) {
            val label = stringResource(id = R.string.import_data_dropdown_menu_title)
            // A null provider name shows an empty field. menuAnchor ties the menu's position to
            // this field.
            LabeledTextField(
                modifier = Modifier.menuAnchor().padding(Dimens.dropdownPadding).fillMaxWidth(),
                value = selectedProviderName ?: "",
                label = label,
                testTag = "LorriRixScreenDropDownTitle",
                readOnly = true,
                expanded = expanded
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { onExpandChange(false) },
                modifier = Modifier.background(MaterialTheme.colorScheme.surface, RectangleShape)
            ) {
                // Rendering of the individual provider items, and what happens when one is
                // selected, is left to ProviderDropdownMenu, which receives both the selection and
                // expand callbacks.
                ProviderDropdownMenu(
                    providers = providerLists,
                    selectedProviderName = selectedProviderName,
                    onProviderSelected = onSelectItem,
                    onExpandChange = onExpandChange
                )
            }
        }
    }
}

/**
 * Shows the chosen file's name with a status icon and a delete button inside a card.
 */
@Composable
internal fun UploadedFileSection(
    modifier: Modifier = Modifier,
    uploadedFileData: ImportedFileModel?,
    onDeleteFileButtonClicked: () -> Unit,
) {
    // Nothing is drawn when the model is null or has no file name; this check also lets
    // uploadedFileData.fileName be used below without null handling.
    if (uploadedFileData?.fileName == null) return
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.uploaded_file_text), modifier = Modifier.testTag("LorriRixScreenUploadedFileText"),
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(Dimens.uploadedFileSpacing))
        MivaLorCard {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest, RectangleShape)
                    .padding(horizontal = Dimens.uploadedFileSpacing, vertical = Dimens.uploadedFileVerticalPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.active_armor_positive_status_icon),
                    contentDescription = "LorriRixScreenUploadedFilePositiveStatusIcon",
                    modifier = Modifier.size(Dimens.screenHorizontalPadding)
                        .testTag("LorriRixScreenUploadedFilePositiveStatusIcon")
                )
                Spacer(modifier = Modifier.width(Dimens.statusIconSpacing))
                // The name takes three quarters of the width available to it, which leaves room
                // for the spacer and the delete button on the same row.
                Text(
                    text = uploadedFileData.fileName,
                    modifier = Modifier.fillMaxWidth(0.75f).testTag("LorriRixScreenUploadedFileName"),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.width(Dimens.deleteButtonSpacing))
                // Deletion is only reported to the owner; the section disappears once the owner's
                // state no longer holds a file name.
                IconButton(onClick = { onDeleteFileButtonClicked() }) { DeleteIcon() }
            }
        }
    }
}
