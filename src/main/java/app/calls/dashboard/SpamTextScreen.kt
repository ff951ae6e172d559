/*
 * Builds the texts dashboard content as a column holding a spam text protection section, a FenvoZo
 * section and a report-spam card, plus bottom drawers chosen from flags. SpamTextProtectionContent
 * reads counts and drawer flags from textsState and shows at most one of the allow-notifications,
 * notification-settings and success drawers. A local flag controls the why-turn-on drawer. User
 * actions go up as callbacks or into view model methods and its spamTextProtectionManager, and
 * clicks and screen views go to analytics. On each resume the view model refreshes its state and
 * its notification permission.
 */
package app.calls.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import components.BaseCardHeader
import components.ButtonStyle
import app.ui2.Dimens
import app.ui2.PrimaryButton
import components.SectionSpacer
import effects.OnLifecycleEvent
import notifications.AllowNotificationsDrawer
import screens.ScreenName
import spamtextprotection.NotificationSettingsDrawer
import spamtextprotection.SpamTextProtectionSection
import spamtextprotection.SpamTextProtectionState
import spamtextprotection.SpamTextProtectionSuccessDrawer
import spamtextprotection.WhyTurnOnSpamTextAlertsDrawer
import fenvozo.FenvoZoSection
import app.fenvozo.FenvoZoState
import texts.SpamTextThreat
import texts.TextsState

/**
 * The button passes its own localized label to onLearnMoreClick, so the caller receives the
 * displayed text rather than an identifier.
 */
@Composable
fun ReportSpamCard(onLearnMoreClick: (String) -> Unit) {
    ActiveArmorBaseCard(Modifier.fillMaxWidth().testTag("ReportSpamCard")) {
        BaseCardHeader(
            stringResource(R.string.texts_feature_report_spam_title),
            "ReportSpamCard",
            stringResource(R.string.texts_feature_report_spam_description),
            MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(Dimens.titleSpacing))
        // The description string doubles as the image's accessibility text.
        Image(
            painter = painterResource(R.drawable.insight_card_illustrations),
            contentDescription = stringResource(R.string.texts_feature_report_spam_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.imageHorizontalPadding)
                .clip(RoundedCornerShape(Dimens.imageCornerRadius))
                .align(Alignment.CenterHorizontally)
                .testTag("ReportSpamCardImage"),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(Dimens.sectionSpacing))
        // Read once so that the button label and the callback argument are the same string.
        val learnMoreText = stringResource(R.string.texts_feature_report_spam_learn_more)
        PrimaryButton(
            { onLearnMoreClick(learnMoreText) },
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.buttonHorizontalPadding)
                .testTag("ReportSpamCardButton"),
            style = ButtonStyle.POSITIVE,
        ) {
            Text(text = learnMoreText)
        }
        Spacer(Modifier.height(Dimens.sectionSpacing))
    }
}

/**
 * Apart from the local why-turn-on flag, drawer visibility is read from textsState and changed
 * only through the spam text protection manager.
 */
@Composable
fun SpamTextProtectionContent(
    viewModel: TextsDashboardViewModel,
    textsState: TextsState,
    fenvoZoState: FenvoZoState,
    onFenvoZoAllowClick: () -> Unit,
    onFenvoZoBlockClick: () -> Unit,
    onLearnMoreClick: (String) -> Unit,
    onFenvoZoGloballyPositioned: (LayoutCoordinates) -> Unit,
    modifier: Modifier = Modifier,
    spamTextProtectionState: SpamTextProtectionState,
    allowNotificationClick: () -> Unit,
    navigateToSpamTextsWeldeDorScreen: (SpamTextThreat) -> Unit,
    showSnackBar: () -> Unit,
    navigateToNotificationSettings: () -> Unit,
    onSpamGloballyPositioned: (LayoutCoordinates) -> Unit,
) {
    // remember keeps this flag across recompositions, but it is not saved across configuration
    // changes.
    val showWhyTurnOnDrawer = remember { mutableStateOf(false) }
    val analyticsTracker = viewModel.analyticsTracker
    // The screen view is recorded from the composition body each time it runs with the flag set.
    if (showWhyTurnOnDrawer.value) {
        analyticsTracker.trackScreenView(ScreenName.TEXT_DASHBOARD.value, "why turn on spam text alerts")
        // The first callback hides the drawer. The second records a Close click on the drawer
        // screen, pointing to the texts dashboard.
        WhyTurnOnSpamTextAlertsDrawer(
            { showWhyTurnOnDrawer.value = false },
            {
                viewModel.trackClick(
                    ScreenName.WHY_TURN_ON_SPAM_TEXTS_ALERTS_DRAWER.value,
                    "Close",
                    "texts dashboard",
                )
            },
        )
    }
    // Refreshes view model state each time the lifecycle resumes; there is nothing to undo on
    // pause, so the cleanup block is empty.
    LifecycleResumeEffect {
        viewModel.refreshState()
        onPauseOrDispose { }
    }
    val drawerState = textsState.drawerState
    // In this else-if chain at most one drawer is composed: allow-notifications wins over
    // notification settings, and notification settings wins over success.
    if (drawerState.showAllowNotificationsDrawer) {
        AllowNotificationsDrawer(viewModel) { allowNotificationClick() }
    } else if (drawerState.showNotificationSettingsDrawer) {
        // The result callback always hides the settings drawer, and it sets the success flag only
        // when granted is true.
        NotificationSettingsDrawer(navigateToNotificationSettings) { granted: Boolean ->
            val manager = viewModel.spamTextProtectionManager
            manager.setShowNotificationSettingsDrawer(false)
            if (granted) {
                manager.setShowSuccessDrawer(true)
            }
        }
    } else if (drawerState.showSuccessDrawer) {
        analyticsTracker.trackScreenView(ScreenName.TEXT_DASHBOARD.value, "spam text protection success drawer")
        // Dismissing the drawer clears the success flag through the manager.
        SpamTextProtectionSuccessDrawer { viewModel.spamTextProtectionManager.setShowSuccessDrawer(false) }
    }
    LifecycleResumeEffect {
        viewModel?.refreshState()
        onPauseOrDispose { }
    }
    Column(modifier = modifier) {
        SectionSpacer()
        // The "all set" bottom sheet is offered until it has been shown once.
        val showAllSetDoneBottomSheet =
            viewModel.uiState.value.textsState.spamTextProtectionState == SpamTextProtectionState.SETUP_REQUIRED ||
                viewModel.uiState.value.textsState.spamTextProtectionState == SpamTextProtectionState.PERMISSION_REQUIRED &&
                !viewModel.spamTextProtectionManager.getBoolean("is_all_set_done_bottom_sheet_shown")
        // Null counts are shown as 0. Because && binds tighter than ||, showAllSetDoneBottomSheet
        // is true for SETUP_REQUIRED whatever the stored flag says, and for PERMISSION_REQUIRED
        // only while is_all_set_done_bottom_sheet_shown is false. It reads viewModel.uiState
        // directly, not the textsState argument. The arguments are positional, so their order must
        // match the section's parameter list.
        SpamTextProtectionSection(
            textsState.spamTextsCount ?: 0,
            textsState.blockedTextsCount ?: 0,
            spamTextProtectionState,
            textsState.isProtectionEnabled,
            textsState.isNotificationsEnabled,
            viewModel.notificationSettings.isEnabled(),
            textsState.showNotificationSettings,
            textsState.hasMultipleSims,
            showAllSetDoneBottomSheet,
            { showWhyTurnOnDrawer.value = true },
            viewModel::handleSetUpSection,
            viewModel::enableSpamTextProtectionFeature,
            { threat: SpamTextThreat -> navigateToSpamTextsWeldeDorScreen(threat) },
            showSnackBar,
            viewModel::onNotificationsPermissionResult,
            navigateToNotificationSettings,
            viewModel::setNotificationState,
            onSpamGloballyPositioned,
            {
                // Called by the section to record the disable-alerts drawer as a screen view.
                viewModel.analyticsTracker.trackScreenView(
                    ScreenName.TEXT_DASHBOARD.value,
                    "disable spam text alerts drawer",
                )
            },
            { screenName: String, elementText: String, linkDestination: String ->
                viewModel.trackClick(screenName, elementText, linkDestination)
            },
        )
        SectionSpacer()
        // The modifier reports this section's layout coordinates to the caller through
        // onFenvoZoGloballyPositioned.
        FenvoZoSection(
            viewModel,
            fenvoZoState,
            onFenvoZoAllowClick,
            onFenvoZoBlockClick,
            Modifier.fillMaxWidth().onGloballyPositioned(onFenvoZoGloballyPositioned),
        )
        SectionSpacer()
        ReportSpamCard(onLearnMoreClick)
        SectionSpacer()
    }
    // On every resume, asks the view model to recheck notification permission, passing false.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.refreshNotificationPermission(false)
        }
    }
}
