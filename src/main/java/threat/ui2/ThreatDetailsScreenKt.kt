/*
 * Renders the threat details screen in Compose and routes its taps to ThreatDetailsViewModel.
 * ThreatDetailsScreen collects the view model's uiState and passes each snapshot down to
 * ThreatHeader, ThreatDetailsBody, ThreatDetailsInfo and ThreatInfoCard. Those read the state and
 * call back into the view model. Two confirmations depend on view model flags. The body's close
 * icon sets ignoreConfirmationState, and an ignore bottom sheet shows while showIgnoreConfirmation
 * is true. The file branch of the action button sets deleteConfirmationState, and the screen shows
 * a delete dialog while showDeleteConfirmation is true. Every confirmation button, whether accept
 * or dismiss, sets its state back to false.
 */
package threat.ui2

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import alerts.ConfirmDialog
import analytics.events.AlertState
import app.account.UiElementType
import app.account.UserAction2
import app.coroutines.awaitFrame
import app.navigation2.FragmentStackHelper
import app.profile2.findActivity
import app.resources.ResourceResolver
import app.state.collectAsStateWithLifecycle
import app.ui2.MivaLorBaseCard
import app.ui2.MivaLorButton
import app.ui2.AppScaffold as MivaLorScaffold
import app.ui2.AppTopBar as MivaLorTopAppBar
import app.ui2.Dimens
import app.ui2.SecretFieldCompactRow
import app.util.ResourceProvider
import app.util.appNameLabel
import com.att.mobilesecurity.R
import rx.Observable
import security.assessment.AssessmentKind
import app.devicescan2.DismissErrorHandler
import app.devicescan2.FunctionForwarder
import app.devicescan2.IgnoreErrorHandler
import app.devicescan2.ThreatDetailsViewModel
import app.devicescan2.ThreatDismissHandler
import app.devicescan2.ThreatIgnoreBottomSheetUIState

/**
 * Card listing when the threat was detected and the app version if one is known. For app threats
 * only, it adds a tappable link to app info.
 */
@Composable
fun ThreatDetailsInfo(
    threatDetailsUiState: ThreatDetailsScreenUiState,
    threatDetailsViewModel: ThreatDetailsViewModel
) {
        val uiState = threatDetailsUiState

        with(uiState) {

            MivaLorBaseCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.Dp24,
                        top = Dimens.Dp4Alt,
                        end = Dimens.Dp24,
                        bottom = Dimens.Dp16,
                    )
            ) {
                Spacer(Modifier.height(Dimens.Dp24))

                // App threats get no bottom padding on the detected-time row and files get Dp16.
                // In both cases a Dp24 spacer follows the row.
                val paddingMod = Modifier.padding(
                    start = Dimens.Dp8,
                    end = Dimens.Dp8,
                    bottom = if (isAppThreat) Dimens.Dp0 else Dimens.Dp16,
                )

                // The eye and copy controls are turned off, so the two empty lambdas passed here
                // are never needed.
                SecretFieldCompactRow(
                    testTag = "ThreatDetailsScreenDetectedTime",
                    modifier = paddingMod,
                    desc = ResourceResolver.getString(R.string.detected_time_title),
                    value = detectedTime,
                    showEye = false,
                    onEyeClick = {},
                    isWithCopyButton = false,
                    onCopyClick = {},
                )

                Spacer(Modifier.height(Dimens.Dp24))

                // An empty appVersion hides both the version row and the spacer after it, so no
                // blank gap is left.
                if (appVersion.isNotEmpty()) {
                    val versionPaddingMod = Modifier.padding(
                        start = Dimens.Dp8,
                        end = Dimens.Dp8,
                    )

                    SecretFieldCompactRow(
                        testTag = "ThreatDetailsScreenAppVersion",
                        modifier = versionPaddingMod,
                        desc = ResourceResolver.getString(R.string.app_version_title),
                        value = appVersion,
                        showEye = false,
                        onEyeClick = {},
                        isWithCopyButton = false,
                        onCopyClick = {},
                    )
                    Spacer(Modifier.height(Dimens.Dp24))
                }

                // The app-info link is rendered only when isAppThreat is true. It is a clickable
                // Text in the primary color rather than a button.
                if (isAppThreat) {
                    Text(
                        modifier = Modifier
                            .testTag("ThreatDetailsScreenThreatDetailsInfo")
                            .padding(
                                start = Dimens.Dp24,
                                end = Dimens.Dp24,
                                bottom = Dimens.Dp24,
                            )
                            .clickable {
                                // The whole ui state is handed to openAppInfo, not just the
                                // threat.
                                threatDetailsViewModel.openAppInfo(threatDetailsUiState)
                            },
                        text = ResourceResolver.getString(R.string.app_info_options_title),
                        style = MaterialTheme.typography.o().copy(color = MaterialTheme.colorScheme.primary),
                    )
                }
            }
        }
    }

/**
 * Centered text label. testTag is used as a prefix, so ThreatHeader's
 * "ThreatDetailsScreenThreatImage" yields the tags ThreatDetailsScreenThreatImageContainer and
 * ThreatDetailsScreenThreatImageText.
 */
@Composable
fun LabeledText(testTag: String, appName: String) {
    Box {
        Box(
            modifier = Modifier.testTag("${testTag}Container"),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = appName,
                modifier = Modifier.testTag("${testTag}Text"),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = Dimens.TextSize24,
                fontWeight = FontWeight.d,
                textAlign = TextAlign.e,
                style = MaterialTheme.typography.e(),
            )
        }
    }
}

/**
 * Full-width action button. Its click picks one of three outcomes from the threat and the ui
 * state, then records one tracking event with the button text and the chosen action.
 */
@Composable
fun ThreatInfoCard(
    threatDetailsUiState: ThreatDetailsScreenUiState,
    threatDetailsViewModel: ThreatDetailsViewModel,
    activity: ComponentActivity
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primaryContainer)
            .testTag("ThreatDetailsScreenThreatInfoCard")
            .fillMaxWidth()
    ) {
        // After the chosen branch has run, every branch ends in the same trackUserAction call.
        MivaLorButton(
            onClick = {
                val threat = threatDetailsUiState.threat
                val userAction: String
                if (threat != null && threat.installedApp() != null &&
                    threat.securityThreat()?.b()?.kind == AssessmentKind.STORE_UPDATE
                ) {
                    // This threat is resolved through the store listing of the app
                    val packageName = threatDetailsViewModel.currentThreat.current()
                        ?.installedApp()?.packageInfo?.packageName
                    // The package name is read from currentThreat.current() rather than from the
                    // ui state's threat. Any null in this safe-call chain is passed to open
                    // unchanged.
                    threatDetailsViewModel.playStoreNavigator.open(packageName)
                    userAction = UserAction2.NAVIGATE_TO_PLAY_STORE.value
                } else if (threatDetailsUiState.isAppThreat) {
                    // App threats go straight to removeThreat with the activity, with no
                    // confirmation shown by this screen. A null threat skips the call, but the
                    // action is still tracked.
                    threatDetailsUiState.threat?.let { fileOrAppThreat ->
                        threatDetailsViewModel.removeThreat(activity, fileOrAppThreat)
                    }
                    userAction = UserAction2.OPEN_UNINSTALL_APP_CONF_PROMPT.value
                } else {
                    // Files are not removed here; this branch only sets deleteConfirmationState.
                    // For files, removal happens in the OK action of the ConfirmDialog, which
                    // ThreatDetailsScreen shows while showDeleteConfirmation is true.
                    userAction = UserAction2.OPEN_DELETE_FILE_CONF_PROMPT.value
                    threatDetailsViewModel.deleteConfirmationState.value = true
                }
                threatDetailsViewModel.trackUserAction(
                    elementType = UiElementType.BUTTON.type,
                    elementText = threatDetailsUiState.actionButtonText,
                    action = userAction
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ThreatDetailsScreenButton")
                .padding(
                    start = Dimens.ButtonHorizontalPadding,
                    top = Dimens.ButtonTopPadding,
                    end = Dimens.ButtonHorizontalPadding,
                    bottom = Dimens.ButtonBottomPadding,
                ),
            enabled = true,
        ) {
            // The same actionButtonText is the visible label and the elementText sent with the
            // tracking event.
            Text(threatDetailsUiState.actionButtonText)
        }
    }
}

/**
 * Centered header built from three pieces: a rounded square holding appNameLabel(title), the title
 * itself, and a formatted version line when appVersion is non-empty.
 */
@Composable
fun ThreatHeader(
    threatDetailsUiState: ThreatDetailsScreenUiState,
    resourceManager: ResourceProvider,
) {
        val uiState = threatDetailsUiState

        with(uiState) {
            Column(
                modifier = Modifier
                    .padding(
                        start = Dimens.Dp24,
                        end = Dimens.Dp24,
                        bottom = Dimens.HeaderSpacing
                    )
                    .testTag("ThreatDetailsScreenHeaderContainer")
                    .fillMaxWidth(),
            ) {
                // The fixed-size box is clipped to rounded corners before the background is
                // applied, so the fill follows the rounded shape.
                Box(
                    modifier = Modifier
                        .padding(top = Dimens.ImageTopPadding, bottom = Dimens.HeaderSpacing)
                        .size(Dimens.ImageBoxSize)
                        .clip(RoundedCornerShape(Dimens.ImageCornerRadius))
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .testTag("ThreatDetailsScreenThreatImageBox")
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    LabeledText("ThreatDetailsScreenThreatImage", appName = appNameLabel(title))
                }
                Text(
                    modifier = Modifier
                        .padding(start = Dimens.Dp8)
                        .testTag("ThreatDetailsScreenTitle")
                        .align(Alignment.CenterHorizontally),
                    text = title,
                    style = MaterialTheme.typography.h().copy(fontWeight = FontWeight.j),
                )
                // formatString inserts appVersion into the threat_alert_app_version resource. With
                // an empty version the line is left out entirely.
                if (appVersion.isNotEmpty()) {
                    Text(
                        text = resourceManager.formatString(R.string.threat_alert_app_version, appVersion),
                        modifier = Modifier
                            .padding(start = Dimens.Dp4Alt)
                            .align(Alignment.CenterHorizontally)
                            .testTag("ThreatDetailsScreenHeaderVersion"),
                        color = MaterialTheme.colorScheme.s(),
                        style = MaterialTheme.typography.o().copy(fontWeight = FontWeight.j),
                    )
                }
            }
        }
    }

/**
 * Entry composable. It owns the uiState collection and the delete dialog, and lays out header,
 * body and info in a scrolling column with the action card after them. onViewed defaults to
 * NoOpAction.
 */
@Composable
fun ThreatDetailsScreen(
    threatDetailsViewModel: ThreatDetailsViewModel,
    resourceManager: ResourceProvider,
    navigationManager: FragmentStackHelper,
    onBackButtonClick: () -> Unit,
    onViewed: () -> Unit = NoOpAction,
) {
    // Collected with lifecycle awareness. Each emission recomposes the screen, and every child
    // composable receives the new snapshot.
    val uiState by threatDetailsViewModel.uiState.collectAsStateWithLifecycle()

    // This activity is what the action card and the delete dialog pass to removeThreat.
    val activity = LocalContext.current.findActivity()

    // Keyed on Unit, so it runs once when the screen enters composition and does not repeat when
    // uiState changes later.
    LaunchedEffect(Unit) {
        // onViewed and the viewed event run only after awaitFrame returns.
        awaitFrame()
        onViewed.invoke()
        // uiState is read through its delegate when this line runs. isAppThreat therefore reflects
        // the state after the awaited frame, not the state when the effect launched.
        threatDetailsViewModel.trackScreenEvent(
            200,
            AlertState.VIEWED.value,
            "Threat details screen viewed",
            uiState.isAppThreat
        )
    }

    val deleteFilePending by threatDetailsViewModel.showDeleteConfirmation.collectAsStateWithLifecycle()
    // While the flag is true, a confirmation dialog titled with the threat title asks before
    // removing a file.
    if (deleteFilePending) {
        threatDetailsViewModel.trackDeleteConfirmationShown()
        ConfirmDialog(
            title = uiState.title,
            message = resourceManager.getString(R.string.file_delete_confirm_msg),
            dismissAction = {
                threatDetailsViewModel.deleteConfirmationState.value = false
            },
            okAction = {
                uiState.threat?.let {
                    // Removes the ui state's threat when one is present. The flag is cleared
                    // afterwards whether or not a threat existed, which closes the dialog.
                    threatDetailsViewModel.removeThreat(activity, it)
                }
                threatDetailsViewModel.deleteConfirmationState.value = false
            }
        )
    }

    // Full-size scaffold whose top bar holds only a back arrow wired straight to
    // onBackButtonClick.
    MivaLorScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.a()),
        topBar = {
            MivaLorTopAppBar(
                navigationIcon = {
                    IconButton(onClick = onBackButtonClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
    ) {
        // The outer column holds the detail sections first and then the action card, so the card
        // comes after all details.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Dimens.ContentTopPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            // Header, body and info share this horizontally centered column, in that order.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ThreatHeader(uiState, resourceManager)
                ThreatDetailsBody(
                    threatDetailsUiState = uiState,
                    threatDetailsViewModel,
                    navigationManager
                )
                ThreatDetailsInfo(uiState, threatDetailsViewModel)
            }
            // The action card receives the activity so its app branch can call removeThreat
            // directly.
            ThreatInfoCard(
                threatDetailsUiState = uiState,
                threatDetailsViewModel,
                activity
            )
        }
    }

}

/**
 * Status card with a close icon that asks to ignore the threat, followed by the report title and
 * description. It also hosts the ignore bottom sheet that the close icon opens.
 */
@Composable
fun ThreatDetailsBody(
    threatDetailsUiState: ThreatDetailsScreenUiState,
    threatDetailsViewModel: ThreatDetailsViewModel,
    navigationManager: FragmentStackHelper,
) {
    // The sheet shows while showIgnoreConfirmation is true. The close icon below sets
    // ignoreConfirmationState to true, and both sheet buttons set it back to false.
    val ignorePending by threatDetailsViewModel.showIgnoreConfirmation.collectAsStateWithLifecycle()
    val activity = LocalContext.current.findActivity()
    if (ignorePending) {
        // The sheet's title and message resources are fixed here, and the view model itself is
        // handed in as bottomSheet.
        ThreatIgnoreConfirmationBottomSheet(
            tag = "THREAT_IGNORE_CONFIRMATION_BOTTOM_SHEET",
            uiState = ThreatIgnoreBottomSheetUIState(
                titleRes = R.string.ignore_file_threat_confirmation_title,
                msgRes = R.string.ignore_threat_confirmation_msg,
            ),
            bottomSheet = threatDetailsViewModel,
            dismissAction = {
                threatDetailsViewModel.ignoreConfirmationState.value = false
            },
            okAction = {
                threatDetailsViewModel.currentThreat.current()?.let { threatItem ->
                    val observable = Observable.D {
                        // ignoreThreat is passed inside a lambda to build the observable. If
                        // currentThreat.current() is null, nothing is built or subscribed and the
                        // sheet simply closes.
                        threatDetailsViewModel.ignoreThreat(threatItem)
                    }
                    // Success path: FunctionForwarder wraps ThreatDismissHandler, which receives
                    // the view model, the threat and the activity.
                    val disposableOnSuccessCallback =
                        ThreatDismissHandler(threatDetailsViewModel, threatItem, activity)
                    // Error path: IgnoreErrorHandler wraps this DismissErrorHandler together with
                    // the view model.
                    val disposableOnErrorCallback =
                        DismissErrorHandler(threatDetailsViewModel, threatItem)
                    // subscribeOn moves subscription work onto the io scheduler, and observeOn
                    // delivers results on mainThread, where both handlers then run.
                    val subscription = observable
                        .subscribeOn(threatDetailsViewModel.io)
                        .observeOn(threatDetailsViewModel.mainThread)
                        .subscribe(
                            FunctionForwarder(disposableOnSuccessCallback),
                            IgnoreErrorHandler(disposableOnErrorCallback, threatDetailsViewModel),
                        )
                    // The composable keeps no reference after okAction returns, so the
                    // subscription is registered in the view model's compositeSubscription. The
                    // sheet is closed right after, without waiting for the result.
                    threatDetailsViewModel.compositeSubscription.add(subscription)
                }
                threatDetailsViewModel.ignoreConfirmationState.value = false
            }
        )
    }
    // The card's container color and its background modifier both use colorScheme.z().
    val colors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.z()
    )
    Card(
        modifier = Modifier
            .padding(Dimens.Dp24)
            .clip(RoundedCornerShape(Dimens.CardCornerRadius))
            .background(MaterialTheme.colorScheme.z())
            .testTag("ThreatDetailsScreenThreatInfoCard")
            .fillMaxWidth(),
        colors = colors,
    ) {
        with(threatDetailsUiState) {
            Column {
                // Header row: the status icon, then statusTitle taking the remaining width through
                // weight(1f), then a close icon pulled left by Dp8.
                Row(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .padding(
                            start = Dimens.Dp24,
                            top = Dimens.Dp16,
                            end = Dimens.Dp8,
                            bottom = Dimens.Dp16,
                        )
                        .fillMaxWidth(),
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_threat_status_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(Dimens.IconSize)
                            .testTag("ThreatDetailsScreenThreatIcon")
                            .align(Alignment.CenterVertically),
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = Dimens.Dp8)
                            .testTag("ThreatDetailsScreenTitle")
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        text = statusTitle,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.z(),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .size(Dimens.IconSize)
                            .offset(x = -Dimens.Dp8)
                            .testTag("ThreatDetailsScreenCrossIcon")
                            .clickable {
                                // This only raises the ignore flag. The ignore itself happens in
                                // the bottom sheet's okAction.
                                threatDetailsViewModel.ignoreConfirmationState.value = true
                            },
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(
                            start = Dimens.Dp24,
                            top = Dimens.InfoVerticalPadding,
                            end = Dimens.Dp24,
                            bottom = Dimens.InfoVerticalPadding,
                        )
                        .fillMaxWidth()
                ) {
                    // App threats show app_report_title with the ui state's description. File
                    // threats show file_report with the fixed file_report_desc text.
                    Text(
                        text = ResourceResolver.getString(
                            if (isAppThreat) R.string.app_report_title else R.string.file_report
                        ),
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier
                            .testTag("ThreatDetailsScreenThreatInfoTitle"),
                    )
                    Text(
                        text = if (isAppThreat) description else ResourceResolver.getString(R.string.file_report_desc),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.s(),
                        modifier = Modifier
                            .padding(top = Dimens.HeaderSpacing)
                            .testTag("ThreatDetailsScreenThreatInfoDescription")
                    )
                }
            }
        }
    }
}
