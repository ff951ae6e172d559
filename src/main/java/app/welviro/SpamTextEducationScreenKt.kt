/*
 * Builds the spam-text education screen from a UI state object and a set of callbacks that it only
 * invokes and never handles itself. SpamTextEducationScreen lays out a scaffold with a top bar, a
 * pinned bottom button and a scrolling column. The column holds an image, an optional warning
 * card, the permission sheet chosen by PermissionActionContent, three EducationHeader sections and
 * a privacy link. Two flags and the permission state on the state object decide what appears:
 * isInitialSetUpFlow, showPermissionWarningCard and permissionState. Test tags on most elements
 * give UI tests stable handles.
 */
package app.welviro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import com.att.mobilesecurity.R
import app.ui2.AppTopBar
import app.ui2.Dimens
import app.ui2.ClickableText
import app.ui2.AppScaffold as ScreenScaffold
import androidx.compose.material3.HorizontalDivider as SectionDivider
import app.ui2.withHorizontalPadding as horizontalScreenPadding
import app.profile2.findActivity
import app.util.appendLinkSpan

/**
 * Stateless screen: every user action is forwarded to a caller-supplied lambda, except the back
 * arrow, which finishes the hosting activity directly.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun SpamTextEducationScreen(
    uiState: SpamTextEducationScreenUiState,
    onAllowPermissionClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onSmsPermissionRequestClick: () -> Unit,
    onContactPermissionRequestClick: () -> Unit,
    openSettings: () -> Unit,
    onDismiss: () -> Unit,
    sendScreenViewEvent: () -> Unit,
    bottomSheetScreenEvent: () -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    // The same scroll behavior is shared by the top bar and the scaffold's nested scroll
    // connection, so scrolling the column drives the bar's state.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // Picks the bottom button label; for example, isInitialSetUpFlow = true shows get_started, and
    // false shows allow_permission_button.
    val buttonTextRes =
        if (uiState.isInitialSetUpFlow) {
            R.string.get_started
        } else {
            R.string.allow_permission_button
        }
    // Keyed on Unit, so the screen-view callback fires once when the screen enters composition,
    // not on later recompositions.
    LaunchedEffect(Unit) {
        sendScreenViewEvent()
    }
    ScreenScaffold(
        modifier = Modifier.fillMaxSize().testTag("SpamTextProtectionEducationScreen"),
        topBar = {
            AppTopBar(
                title = {
                    Text(
                        text = stringResource(R.string.spam_text_protection_title),
                        modifier = Modifier.alpha(scrollBehavior.state.collapsedFraction),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { activity.finish() }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior,
            )
        },
        bottomBar = {
            Surface(modifier = Modifier.fillMaxWidth(fraction = 1f)) {
                // Stays fixed in the bottom bar outside the scrolling column, so the permission
                // action is reachable without scrolling.
                Button(
                    onClick = onAllowPermissionClick,
                    modifier = Modifier.fillMaxWidth().horizontalScreenPadding(),
                ) {
                    Text(text = stringResource(buttonTextRes))
                }
            }
        },
        nestedScrollConnection = scrollBehavior.nestedScrollConnection,
    ) { innerPadding ->
        Column(
            modifier =
                Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .fillMaxSize()
                    .consumeWindowInsets(innerPadding)
                    .padding(
                        top = innerPadding.calculateTopPadding(),
                        bottom = innerPadding.calculateBottomPadding(),
                    )
                    .verticalScroll(rememberScrollState()),
        ) {
            Image(
                painter = painterResource(R.drawable.spam_text_educational_screen),
                contentDescription = stringResource(R.string.content_description_education_screen_image),
                modifier =
                    Modifier
                        .fillMaxWidth(fraction = 1f)
                        .testTag("SpamTextProtectionEducationScreen_image"),
                contentScale = ContentScale.FillWidth,
            )
            // Warning card appears only when the state asks for it, placed between the image and
            // any permission sheet.
            if (uiState.showPermissionWarningCard) {
                SpamTextStatusCard()
            }
            // Composed inside the column; whatever sheet it emits depends solely on
            // uiState.permissionState.
            PermissionActionContent(
                uiState,
                onSmsPermissionRequestClick,
                onContactPermissionRequestClick,
                openSettings,
                onDismiss,
                bottomSheetScreenEvent,
            )
            // The third argument is a suffix for test tags, not visible text.
            EducationHeader(
                stringResource(R.string.spam_text_how_it_works),
                stringResource(R.string.spam_text_how_it_works_desc),
                "HowItWorks",
            )
            EducationHeader(
                stringResource(R.string.spam_text_what_is_spam_msg),
                stringResource(R.string.spam_text_what_is_spam_msg_desc),
                "WhatIsSpam",
            )
            EducationHeader(
                stringResource(R.string.spam_text_never_share_data),
                stringResource(R.string.spam_text_never_share_data_desc),
                "NeverShareData",
            )
            Spacer(modifier = Modifier.height(Dimens.spaceMedium))
            // The string is resolved outside buildAnnotatedString because stringResource must be
            // called in composable scope.
            val privacyStatement = stringResource(R.string.read_privacy_statement)
            val privacyText =
                buildAnnotatedString {
                    // The tag "read_privacy_statement" given here must equal the tag checked in
                    // onClick below, or taps on the span are ignored.
                    appendLinkSpan(
                        this,
                        privacyStatement,
                        "read_privacy_statement",
                        SpanStyle(color = MaterialTheme.colorScheme.primary),
                    )
                }
            ClickableText(
                text = privacyText,
                modifier =
                    Modifier
                        .testTag("read_privacy_statement")
                        .fillMaxWidth(fraction = 1f)
                        .horizontalScreenPadding()
                        .padding(vertical = Dimens.spaceMedium)
                        .clickable(onClickLabel = "read_privacy_statement") { onPrivacyClick() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge,
                onClick = { tag ->
                    if (tag == "read_privacy_statement") onPrivacyClick()
                },
            )
            Spacer(modifier = Modifier.height(Dimens.spaceLarge))
        }
    }
}

/**
 * One divider-topped section of title and body text; message builds the test tags, for example
 * "HowItWorks" gives "SpamTextProtectionEducationScreenTitleHowItWorks" and "subTitleHowItWorks".
 */
@Composable
fun EducationHeader(
    title: String,
    subtitle: String,
    message: String,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth(fraction = 1.0f)
                .horizontalScreenPadding(),
    ) {
        // The divider sits above the title, so each section is separated from the content before
        // it.
        SectionDivider()
        Text(
            text = title,
            modifier = Modifier.testTag("SpamTextProtectionEducationScreenTitle" + message),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(Dimens.spaceSmall))
        Text(
            text = subtitle,
            modifier = Modifier.testTag("subTitle" + message),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(Dimens.spaceSmall))
    }
}

// Shows the bottom sheet that matches the current permission state.
@Composable
fun PermissionActionContent(
    uiState: SpamTextEducationScreenUiState,
    onSmsPermissionRequestClick: () -> Unit,
    onContactPermissionRequestClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onDismiss: () -> Unit,
    bottomSheetScreenEvent: () -> Unit,
) {
    // States not listed fall through to else and show nothing.
    when (uiState.permissionState) {
        PermissionRequestState.REQUEST_SMS_PERMISSION -> {
            // Called directly in composition, not in an effect, so it runs each time this branch
            // is composed or recomposed.
            bottomSheetScreenEvent()
            // The request callback is wrapped in a new lambda on each composition before being
            // passed to the sheet.
            SmsPermissionBottomSheet(onDismiss, { onSmsPermissionRequestClick() })
        }

        PermissionRequestState.REQUEST_CONTACT_PERMISSION -> {
            bottomSheetScreenEvent()
            ContactPermissionBottomSheet(onDismiss, { onContactPermissionRequestClick() })
        }

        // Revoked states send the user to settings instead of requesting again, and do not call
        // bottomSheetScreenEvent.
        PermissionRequestState.SMS_PERMISSION_REVOKED -> {
            SmsPermissionRevokedSheet(onDismiss, { onSettingsClick() })
        }

        // Same dismiss and settings handling as the SMS revoked case, using the contact-specific
        // sheet.
        PermissionRequestState.CONTACT_PERMISSION_REVOKED -> {
            ShowContactPermissionRevokedSheet(onDismiss, { onSettingsClick() })
        }

        else -> {}
    }
}
