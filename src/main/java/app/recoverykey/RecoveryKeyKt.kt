/*
 * Renders the recovery-key step of master-key setup as a Compose screen. The layout follows the
 * screen type in the view model's recovery-key state: a main view that shows the key and two
 * actions, a save-as-PDF view, and a copy view. RecoveryKey collects that state and owns the
 * document-creation launcher, then passes the state, view model and launcher to the bottom-bar
 * buttons and the body content. When the user picks a file, the launcher callback writes a
 * one-page PDF with a heading and the current key. The back arrow and the buttons only call
 * view-model methods, so moving between views depends on the view model changing the state.
 */
package app.recoverykey

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.att.mobilesecurity.R
import app.masterkey.MasterKeyInfoBottomSheet
import alerts.CollectInLaunchedEffectWithLifecycle
import app.ui2.PrimaryButton as AppButton
import app.ui2.Sentiment
import app.ui2.AppScaffold
import app.ui2.AppTopBar as AppTopAppBar
import app.ui2.Dimens
import app.masterkey.setup.MasterKeySetupViewModel
import app.masterkey.setup.NavigationResult
import app.util.findActivity
import app.account.AppScreen

/**
 * Hosts the whole step. A Dismiss event from the view model's shared events calls the biometric
 * navigation callback; every other event is ignored.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoveryKey(
    viewModel: MasterKeySetupViewModel,
    navigateBiometricAuthentication: () -> Unit
) {
    // Local flag for the info sheet, held with remember. Opening sets both this flag and the view
    // model's visibility flag, but dismissing clears only this one.
    val infoShown = remember { mutableStateOf(false) }
    // The event collector outlives single compositions, so it reads the callback through this
    // updated state and always calls the latest lambda, not the one captured first.
    val currentNavigateBiometricAuthentication by rememberUpdatedState(navigateBiometricAuthentication)
    // With partial expansion skipped, the sheet is either fully expanded or hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Collects only while the lifecycle is at least started. The delegated value is read when each
    // use runs, including inside the launcher callback.
    val uiState by viewModel.recoveryKeyFlow.collectAsStateWithLifecycle()
    // The activity's content resolver is needed to open the Uri the system document picker
    // returns.
    val activity = LocalContext.current.findActivity()
    // The CreateDocument contract takes a suggested file name as input (see SaveOrCopyButtons) and
    // returns the chosen Uri, or null if the user cancels.
    val pdfLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/pdf")
    ) { result ->
        result?.let {
            val uri = it
            // openOutputStream may return null, in which case no PDF is built.
            val outputStream = activity.contentResolver.openOutputStream(uri)
            if (outputStream != null) {
                // The key is read from the state at the moment the file is chosen.
                val recoveryKey = uiState.recoveryKey
                val pdfDocument = PdfDocument()
                val paint = Paint()
                // Letter-size page (612 x 792 points)
                val pageInfo = PdfDocument.PageInfo.Builder(612, 792, 1).create()

                // A started page must be finished before writeTo, and only one page is created.
                val page = pdfDocument.startPage(pageInfo)
                @Suppress("UnnecessaryVal")
                val canvas: Canvas = page.canvas
                // The heading is drawn with the default left alignment, so x = 200 is where its
                // text starts. The y value is the text baseline, not its top.
                paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                paint.textSize = 15F
//// draw text
                canvas.drawText("Active Armor Recovery key", 200F, 100F, paint)
//set style to normal
                paint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                paint.textSize = 15F
                // Centre alignment makes x = 200 the midpoint of the key. For example, a key
                // measuring 180 points wide spans from 110 to 290, while the heading starts at
                // 200.
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(recoveryKey, 200F, 200F, paint)
                pdfDocument.finishPage(page)
                // Only IllegalArgumentException is caught and logged here. After it is logged, the
                // document and the stream are still closed below.
                try {
                    pdfDocument.writeTo(outputStream)
                } catch (exception: IllegalArgumentException) {
                    MasterKeySetupViewModel.LOG.error(exception.stackTraceToString())
                }

                // Closing releases the document's resources, so it must come after writeTo and
                // before the stream is closed.
                pdfDocument.close()

                outputStream.close()
            }
        }
    }


    // Events arrive from the view model's shared flow while the lifecycle allows collection.
    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { navigationResult ->
        when (navigationResult) {
            NavigationResult.Dismiss.INSTANCE -> currentNavigateBiometricAuthentication()
            else -> Unit
        }
    }

    // Read once so the back icon and titles in the transparent top bar all use the onBackground
    // colour.
    val contentColor = MaterialTheme.colorScheme.onBackground
    // The background image is cropped to fill the whole scaffold behind the transparent bars.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(R.drawable.active_armor_app_background_three),
                contentScale = ContentScale.Crop
            ),
        topBar = {
            if (uiState.screenType != RecoveryKeyDestination.MAIN) {
                // The top bar appears only on the save and copy views. Its back arrow asks the
                // view model to show the recovery-key screen and does not pop navigation itself.
                AppTopAppBar(
                    navigationIcon = {
                        IconButton(onClick = { viewModel.showRecoveryKeyScreen() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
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
        },
        bottomBar = {
            SaveOrCopyButtons(
                uiState,
                viewModel,
                pdfLauncher
            )
        }
    ) { innerPadding ->
        if (infoShown.value) {
            // Keyed on Unit, this logs once each time the sheet enters composition. Reopening the
            // sheet after a dismiss logs again.
            LaunchedEffect(Unit) {
                viewModel.logDrawerAction(AppScreen.STORE_RECOVERY_KEY.value, "what is a recovery key explanation")
            }
            // Dismissing only clears the local flag, which removes the sheet from composition.
            MasterKeyInfoBottomSheet(
                modifier = Modifier,
                onDismiss = { infoShown.value = false },
                sheetState = sheetState,
                titleRes = R.string.recovery_key_info_title,
                descriptionRes = R.string.recovery_key_info_desc,
                testTag = "RecoveryKeyScreenInfoBottomSheet"
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Together with the 0.1 weight below, any leftover height is shared 2:1 between the
            // space above the header and the space below the description.
            Spacer(modifier = Modifier.weight(0.2f))
            Row(
                modifier = Modifier
                    .padding(horizontal = Dimens.headerPadding)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title resource comes from the state, so the heading text changes with the
                // current view.
                Text(
                    text = stringResource(uiState.titleText),
                    modifier = Modifier
                        .wrapContentHeight(Alignment.CenterVertically)
                        .testTag("RecoveryKeyScreenStoreRecoveryKeyText"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                // The info button exists only on the main view and is aligned to the bottom of the
                // title row.
                if (uiState.screenType == RecoveryKeyDestination.MAIN) {
                    IconButton(
                        onClick = {
                            viewModel.setRecoveryKeyInfoVisible(true)
                            infoShown.value = true
                        },
                        modifier = Modifier
                            .align(Alignment.Bottom)
                            .testTag("RecoveryKeyScreenInfoImageButton")
                    ) {
                        Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                    }
                }
            }

            // The explanatory paragraph and its spacer are shown only on the main view.
            if (uiState.screenType == RecoveryKeyDestination.MAIN) {
                Spacer(modifier = Modifier.height(Dimens.headerPadding))
                Text(
                    text = stringResource(R.string.recovery_key_desc),
                    modifier = Modifier
                        .testTag("RecoveryKeyScreenStoreYourRecoveryKeySafelyText")
                        .padding(horizontal = Dimens.headerPadding)
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(modifier = Modifier.weight(0.1f))

            // Any destination other than the three listed renders nothing in the body.
            when (uiState.screenType) {
                RecoveryKeyDestination.MAIN -> RecoveryKeyContent(
                    viewModel,
                    uiState = uiState
                )

                // The screen-view log is passed in as a lambda, so RecoveryKeyContinueInfo fires
                // it without knowing the view model.
                RecoveryKeyDestination.SAVE_PDF -> RecoveryKeyContinueInfo(
                    descriptionRes = R.string.recovery_key_download_desc,
                    headerRes = R.string.recovery_key_download_desc_header,
                    screenViewEvent = { viewModel.logScreenView(AppScreen.STORE_RECOVERY_KEY_DOWNLOAD.value) }
                )

                // The copy view shows only a description; the copy action itself lives in the
                // bottom bar.
                RecoveryKeyDestination.COPY -> RecoveryKeyDescription(
                    descriptionRes = R.string.recovery_key_copy_desc
                )

                else -> {}
            }
        }
    }
}

/**
 * Shows a header and a description on a surface panel with rounded top corners. It fires
 * screenViewEvent once each time it enters composition.
 */
@Composable
fun RecoveryKeyContinueInfo(
    modifier: Modifier = Modifier, @StringRes descriptionRes: Int, @StringRes headerRes: Int, screenViewEvent: () -> Unit
) {
    LaunchedEffect(Unit) {
        screenViewEvent()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.surface,
                RoundedCornerShape(topStart = Dimens.sheetCornerRadius, topEnd = Dimens.sheetCornerRadius)
            )
            .padding(
                start = Dimens.sheetHorizontalPadding,
                top = Dimens.sheetTopPadding,
                end = Dimens.sheetHorizontalPadding,
                bottom = Dimens.sheetBottomPadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(headerRes),
            modifier = Modifier.testTag("RecoveryKeyScreenContinueInfoDescriptionHeader"),
            style = MaterialTheme.typography.titleMedium,
        )
        // The horizontal padding value is reused here as the vertical gap between the header and
        // the description.
        Spacer(modifier = Modifier.height(Dimens.sheetHorizontalPadding))
        Text(
            text = stringResource(descriptionRes),
            modifier = Modifier.testTag("RecoveryKeyScreenContinueInfoDescription"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Uses the same rounded surface panel as RecoveryKeyContinueInfo but has no header and no logging.
 * Its text shares that composable's description test tag.
 */
@Composable
fun RecoveryKeyDescription(
    modifier: Modifier = Modifier, @StringRes descriptionRes: Int
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.surface,
                RoundedCornerShape(topStart = Dimens.sheetCornerRadius, topEnd = Dimens.sheetCornerRadius)
            )
            .padding(
                start = Dimens.sheetHorizontalPadding,
                top = Dimens.sheetTopPadding,
                end = Dimens.sheetHorizontalPadding,
                bottom = Dimens.sheetBottomPadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Uses bodyMedium and the default text colour, unlike the bodyLarge onSurface text in
        // RecoveryKeyContinueInfo.
        Text(
            text = stringResource(descriptionRes),
            modifier = Modifier.testTag("RecoveryKeyScreenContinueInfoDescription"),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Emits nothing on the main view. On the save and copy views it shows one full-width button whose
 * label and action both follow the screen type.
 */
@Composable
fun SaveOrCopyButtons(
    uiState: RecoveryKeyUiState,
    viewModel: MasterKeySetupViewModel,
    pdfLauncher: ManagedActivityResultLauncher<String, Uri?>
) {
    if (uiState.screenType == RecoveryKeyDestination.SAVE_PDF || uiState.screenType == RecoveryKeyDestination.COPY) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .padding(
                    start = Dimens.bottomBarHorizontalPadding,
                    top = Dimens.bottomBarTopPadding,
                    end = Dimens.bottomBarHorizontalPadding,
                    bottom = Dimens.bottomBarBottomPadding
                )
        ) {
            AppButton(
                onClick = {
                    if (uiState.screenType == RecoveryKeyDestination.SAVE_PDF) {
                        // The name is only a suggestion the user can change. The chosen Uri is
                        // handled by the callback in RecoveryKey.
                        pdfLauncher.launch("RecoveryKey.pdf")
                    } else {
                        // Copying is left to the view model; this composable shows no
                        // confirmation.
                        viewModel.copyRecoveryKey()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("RecoveryKeyScreenContinueToSaveOrCopy")
            ) {
                Text(
                    text = stringResource(
                        if (uiState.screenType == RecoveryKeyDestination.SAVE_PDF) {
                            R.string.recovery_key_save_pdf
                        } else {
                            R.string.recovery_key_copy
                        }
                    )
                )
            }
        }
    }
}

/**
 * Main view content. It logs the store-recovery-key screen view once per entry, shows the key from
 * the state, and offers the download and continue buttons.
 */
@Suppress("LongMethod")
@Composable
fun RecoveryKeyContent(
    viewModel: MasterKeySetupViewModel,
    modifier: Modifier = Modifier,
    uiState: RecoveryKeyUiState
) {
    LaunchedEffect(Unit) {
        viewModel.logScreenView(AppScreen.STORE_RECOVERY_KEY.value)
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(topStart = Dimens.sheetCornerRadius, topEnd = Dimens.sheetCornerRadius)
            )
            .padding(
                start = Dimens.sheetHorizontalPadding,
                top = Dimens.contentSheetTopPadding,
                end = Dimens.sheetHorizontalPadding,
                bottom = Dimens.sheetBottomPadding
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = stringResource(R.string.recovery_key),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(Alignment.CenterVertically)
                .testTag("RecoveryKeyScreenRecoveryKeyText"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(Dimens.recoveryKeySpacing))
        // Recovery Key Code
        val key = uiState.recoveryKey
        // The key is shown as plain state text; the PDF callback in RecoveryKey reads the same
        // value.
        Text(
            text = key,
            modifier = Modifier
                .testTag("RecoveryKeyScreenRecoveryKeyValue")
                .fillMaxWidth(),
            style = MaterialTheme.typography.bodyLarge
        )
        // Takes all the remaining height so the two buttons sit at the bottom of the panel.
        Spacer(modifier = Modifier.weight(1f))

        // This button does not open the file picker. It calls onDownloadAndPrintClicked, and the
        // picker is launched only from the save view's bottom-bar button.
        AppButton(
            onClick = { viewModel.onDownloadAndPrintClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("RecoveryKeyScreenRecoveryKeyDownloadAndPrintButton"),
            sentiment = Sentiment.NEUTRAL
        ) {
            Text(text = stringResource(R.string.recovery_key_download_and_print))
        }
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        // Continue is enabled only when the state allows it. It navigates through the view model
        // instead of calling the biometric callback directly.
        AppButton(
            onClick = viewModel::navigateToBiometricAuth,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("RecoveryKeyScreenStoredRecoveryKeyButton"),
            enabled = uiState.isContinueButtonEnabled
        ) {
            Text(text = stringResource(R.string.recovery_key_stored))
        }
        Spacer(modifier = Modifier.height(Dimens.sheetHorizontalPadding))
    }
}
