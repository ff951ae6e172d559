/*
 * Draws the remove-account screen from the presenter's uiState. An error dialog appears when an
 * error is set, a progress drawer appears while removal runs, and otherwise the content shows an
 * app bar, an optional might-lose card, help sections and a bottom pair of buttons. The remove
 * button starts the removal stream. That stream does its work on the IO scheduler, delivers on the
 * UI scheduler, and toggles progress around its lifetime. Success goes to ShowProgressLambda and
 * failure to onRemoveAccountError. The subscription is added to the presenter's disposables, and
 * several callbacks write the presenter's stateFlow directly with copy.
 */
package app.removeaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.att.mobilesecurity.R

import alerts.showAlertDialog as AutoAlertDialog

import app.ui2.AppBarWithOptionalSpacer as AutoAppBarWithOptionalSpacer
import app.ui2.MivaLorBaseCard as AutoCard
import app.ui2.ProgressDrawer as AutoProgressDrawer
import app.ui2.StyledButton as AutoStyledButton
import app.ui2.TintedButton as AutoToneButton
import app.ui2.AppTopBar as AutoTopAppBar
import app.ui2.UpIconButton as BackNavigationIcon
import app.ui2.Dimens
import app.ui2.Sentiment

import app.items.HelpSectionContent as HelpSections

import app.warning.FeatureWarning
import app.warning.MightLoseCard as AutoMightLoseCard

import util.ensureMinimumProgressDialogTime

import com.peltara.shaded.slf4j.Logger

import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider

import java.util.concurrent.TimeUnit

private val logger: Logger = LoggerProvider.getLogger("RemoveAccountScreen")

@Composable
fun RemoveAccountScreen(
    viewModel: RemoveSubscriptionPresenter,
    navigateBack: () -> Unit,
    exportMyDataClick: () -> Unit
) {
    // Delegated state, so every read yields the navigateBack most recently passed by the caller,
    // even inside callbacks created on an earlier composition.
    val currentNavigateBack by rememberUpdatedState(navigateBack)
    // collectAsState recomposes the screen on each emission, and .value takes the current state
    // snapshot for this pass.
    val uiState = viewModel.uiState.collectAsState().value
    // Composed before and independent of the progress/content branch, so the error dialog can
    // overlay either one. Confirming writes removeAccountError = null into stateFlow via copy,
    // leaving showProgress and the warning list untouched.
    uiState.removeAccountError?.let {
        AutoAlertDialog(
            titleRes = it.titleId,
            message = stringResource(it.messageId),
            positiveLabelRes = it.positiveButtonId,
            testTag = "RemoveAccountScreenErrorDialog",
            onConfirm = {
                viewModel.stateFlow.value = viewModel.stateFlow.value.copy(removeAccountError = null)
            }
        )
    }
    // While showProgress is true the content is not composed at all, so its buttons, including
    // remove, cannot be pressed during removal.
    if (uiState.showProgress) {
        AutoProgressDrawer(
            modifier = Modifier,
            title = stringResource(R.string.remove_account_screen_progress_title),
            message = stringResource(R.string.remove_account_screen_progress_message),
            messageTitle = stringResource(R.string.hang_tight_screen_hang_tight),
            useDefaultBody = true,
            testTag = "RemoveAccountScreen"
        )
    } else {
        // All three help actions go to onTroubleshootingClicked. On remove, doOnSubscribe shows
        // progress and doOnTerminate hides it on either success or error.
        // ensureMinimumProgressDialogTime keeps the progress visible for at least 1500 ms, even
        // when removal finishes sooner.
        RemoveAccountContent(
            mightLoseFeaturesList = uiState.mightLoseFeaturesList,
            navigateBack = currentNavigateBack,
            featuresNotWorkingClick = { viewModel.onTroubleshootingClicked() },
            troublesWithPaymentClick = { viewModel.onTroubleshootingClicked() },
            contactUsClick = { viewModel.onTroubleshootingClicked() },
            removeButtonClick = {
                val subscription = viewModel.removeSubscription.observe()
                    .subscribeOn(viewModel.ioScheduler)
                    .ensureMinimumProgressDialogTime(1500L, TimeUnit.MILLISECONDS)
                    .observeOn(viewModel.uiScheduler)
                    .doOnSubscribe { viewModel.showProgress() }
                    .doOnTerminate { viewModel.hideProgress() }
                    .subscribe(ShowProgressLambda(viewModel)) { viewModel.onRemoveAccountError(it) }
                viewModel.disposables.add(subscription)
            },
            exportMyDataClick = exportMyDataClick,
        )
    }
}

/**
 * Stateless layout: every action arrives as a lambda, and the back icon and the keep button both
 * receive the same navigateBack.
 */
@Composable
private fun RemoveAccountContent(
    mightLoseFeaturesList: List<FeatureWarning>,
    navigateBack: () -> Unit,
    featuresNotWorkingClick: () -> Unit,
    troublesWithPaymentClick: () -> Unit,
    contactUsClick: () -> Unit,
    removeButtonClick: () -> Unit,
    exportMyDataClick: () -> Unit
) {
    // innerPadding from the bar scaffold is applied before verticalScroll so scrolled content
    // starts below the top bar and above the bottom buttons.
    AutoAppBarWithOptionalSpacer(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background, RectangleShape),
        topBar = { AutoTopAppBar(navigationIcon = { BackNavigationIcon(onClick = navigateBack) }) },
        bottomBar = { ButtonRow(keepAdvancedClick = navigateBack, removeClick = removeButtonClick) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Dimens.Dp24)
        ) {
            Text(
                text = stringResource(R.string.remove_account_screen_title),
                modifier = Modifier.fillMaxWidth().testTag("RemoveAccountScreenTitle"),
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                style = MaterialTheme.typography.headlineMedium,
            )

            Spacer(modifier = Modifier.height(Dimens.Dp40))

            // A full-width card with no content, used here only as a horizontal separator.
            Divider()
            Spacer(modifier = Modifier.height(Dimens.SectionSpacing))
            // The card and its trailing spacer sit inside one condition, so an empty list leaves
            // no extra gap before the help sections.
            if (mightLoseFeaturesList.isNotEmpty()) {
                AutoMightLoseCard(
                    titleRes = R.string.remove_account_screen_might_lose_card_title,
                    items = mightLoseFeaturesList,
                    exportMyDataClick = exportMyDataClick
                )
                Spacer(modifier = Modifier.height(Dimens.SectionSpacing))
            }

            // The prefix is passed so the help section test tags share the screen's naming.
            HelpSections(
                testTagPrefix = "RemoveAccountScreen",
                featuresNotWorkingClick = featuresNotWorkingClick,
                troublesWithPaymentClick = troublesWithPaymentClick,
                contactUsClick = contactUsClick,
            )
            // Bottom gap so the last help item does not end flush against the bottom bar when
            // scrolled fully.
            Spacer(modifier = Modifier.height(Dimens.Dp24))
        }
    }
}

/**
 * Buttons are stacked vertically 12 dp apart on an opaque background strip, so scrolled content
 * does not show through behind them.
 */
@Composable
private fun ButtonRow(keepAdvancedClick: () -> Unit, removeClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .padding(horizontal = Dimens.Dp24, vertical = Dimens.Dp18),
        verticalArrangement = Arrangement.spacedBy(Dimens.Dp12, alignment = Alignment.CenterVertically),
    ) {
        // The keep button is placed first and receives navigateBack, so choosing to keep the
        // subscription simply leaves the screen.
        AutoStyledButton(
            modifier = Modifier.fillMaxWidth().testTag("RemoveAccountScreenKeepAdvancedButton"),
            onClick = keepAdvancedClick,
        ) {
            Text(text = stringResource(R.string.use_subscription_advanced_screen_blue_keep_advanced_button_title))
        }
        // NEGATIVE sentiment marks removal as the destructive choice, and its click starts the
        // removal stream built in RemoveAccountScreen.
        AutoToneButton(
            modifier = Modifier.fillMaxWidth().testTag("RemoveAccountScreenRemoveButton"),
            onClick = removeClick,
            sentiment = Sentiment.NEGATIVE,
        ) {
            Text(text = stringResource(R.string.remove_account_screen_remove_subscription_button))
        }
    }
}

/**
 * Draws an empty full-width AutoCard as a separator line between the title area and the rest of
 * the content.
 */
@Composable
private fun Divider() {
    AutoCard(
        modifier = Modifier.fillMaxWidth(),
        content = {}
    )
}
