/*
 * Renders the scrollable calls-and-texts features screen: a top card, a features title, and a card
 * of feature rows whose set and wording depend on state.isPremium. On first composition it yields
 * once and then calls invokeNetworkChangeObserver. Each time the lifecycle resumes, it reports a
 * screen view through the presenter's tracker, but only when a presenter is given.
 * noNetworkUiState.showNetworkBanner decides whether a settings button appears, and it drives
 * animateNoNetworkBanner, which moves the lower content column through the shared offset2
 * Animatable. FeatureRow wraps IconWithText in a Surface that carries the row's test tag.
 */
package app.calls.dashboard

import app.analytics.events3.ScreenViewEventData
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import animations.animateNoNetworkBanner
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.Dimens
import kotlinx.coroutines.yield
import nonetwork.GoToSettingsButton
import app.nonetwork.NoNetworkUiState
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import com.att.mobilesecurity.R
import androidx.compose.material3.MaterialTheme

/**
 * viewModel may be null, in which case only screen-view tracking is skipped. The rest of the
 * screen is built from state and noNetworkUiState alone.
 */
@Composable
fun ElroRioCaScreen(
    invokeNetworkChangeObserver: () -> Unit,
    state: PremiumState.Status2,
    modifier: Modifier = Modifier,
    navigateToAndroidSettings: () -> Unit,
    noNetworkUiState: NoNetworkUiState,
    viewModel: ElroRioDashboardPresenter?,
) {
    // rememberScrollState keeps the scroll position across recompositions, and the whole column
    // scrolls when its content is taller than the screen.
    val screenModifier =
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).testTag("ElroRioCaScreen")
    // Read once per composition, so a new state object with a different isPremium changes the rows
    // on the next recomposition.
    var isPremium = state.isPremium

    Column(
        modifier = screenModifier,
        Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Unit key makes this run once when the screen enters composition; it is cancelled if
        // the screen leaves first.
        LaunchedEffect(Unit) {
            // Suspends once so other coroutines queued on the same dispatcher can run before the
            // observer is invoked.
            yield()

            invokeNetworkChangeObserver()
        }

        // Registered without keys, so the effect is never restarted by recomposition
        LifecycleResumeEffect(*arrayOf<Any?>()) {
            // With a null presenter nothing is tracked. Otherwise every ON_RESUME sends one
            // screen-view event, so returning to this screen reports it again.
            viewModel?.let {
                viewModel.callLogsScreenViewEvent.tracker.trackScreenView(
                    "Calls and Texts Screen",
                    ScreenViewEventData(
                            AppScreen.CA_CALLS_AND_TEXT.value,
                            objectType = UiElementType.SCREEN.type,
                            appArea = FlowStep.CALLS_AND_TEXTS.value,
                        )
                        .asMap(),
                    false,
                )
            }
            // The effect block must end with onPauseOrDispose; it is empty here, so pausing or
            // leaving does nothing.
            onPauseOrDispose { }
        }

        // This scope is tied to the composition, so banner animations launched in it are cancelled
        // when the screen leaves.
        val scope = rememberCoroutineScope()
        // remember keeps both Animatables across recompositions, so an animation in progress is
        // not reset; both start at 0.
        val offset1 = remember { Animatable(0.0f) }
        val offset2 = remember { Animatable(0.0f) }

        // With the banner shown, the settings button is added and offset2 is animated toward 70;
        // without it, offset2 is sent back to 0.
        if (noNetworkUiState.showNetworkBanner) {

            GoToSettingsButton(
                modifier = Modifier.padding(top = Dimens.settingsButtonTopPadding),
                onClick = navigateToAndroidSettings,
            )
            animateNoNetworkBanner(scope, offset2, 70.0f, false)
        } else {
            animateNoNetworkBanner(scope, offset2, 0.0f, true)
        }

        // Both offsets are read inside the offset lambda and truncated to whole pixels, so an
        // offset2 of 35.8 places the column 35 px down. offset1 supplies the x offset and offset2
        // the y offset.
        Column(
            modifier =
                Modifier.offset { IntOffset(offset1.value.toInt(), offset2.value.toInt()) },
            Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top spacer is added only when no banner is shown.
            if (!noNetworkUiState.showNetworkBanner) {
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            }
            // The first card's content comes entirely from CaCardComposables.caCardContent.
            ActiveArmorBaseCard(modifier = Modifier.fillMaxWidth(), content = CaCardComposables.caCardContent)
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            Text(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(start = Dimens.titleStartPadding)
                        .testTag("ElroRioCaScreenFeaturesTitle"),
                text = stringResource(R.string.calls_and_texts_ca_features_title),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleSmall,
            )
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            ActiveArmorBaseCard(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(Dimens.cardItemSpacing))
                FeatureRow(
                    iconRes = R.drawable.leading_icon_call_block_lists,
                    textRes = R.string.calls_and_texts_ca_feature_call_block_lists,
                    modifier = Modifier.fillMaxWidth(),
                    testTag = "ElroRioCaScreenFeaturePersonalCallBlockLists",
                )
                FeatureRow(
                    iconRes = R.drawable.leading_icon_call_protection_network,
                    textRes = R.string.calls_and_texts_ca_feature_spam_fraud_call_routing,
                    modifier = Modifier.fillMaxWidth(),
                    testTag = "ElroRioCaScreenFeatureSpamFraudRalriVio",
                )
                FeatureRow(
                    iconRes = R.drawable.leading_icon_call_routing,
                    textRes = R.string.calls_and_texts_ca_feature_report_spam_calls,
                    modifier = Modifier.fillMaxWidth(),
                    testTag = "ElroRioCaScreenFeatureReportJaltaTec",
                )
                // The same icon and tag are used in both cases; only the label string switches on
                // isPremium.
                FeatureRow(
                    iconRes = R.drawable.leading_icon_spam_text,
                    textRes =
                        if (isPremium) R.string.calls_and_texts_ca_feature_block_texts_sent_email
                        else R.string.calls_and_texts_ca_feature_spam_text_filtering_blocking,
                    modifier = Modifier.fillMaxWidth(),
                    testTag = "ElroRioCaScreenFeatureSpamTextFilteringBlocking",
                )
                FeatureRow(
                    iconRes = R.drawable.leading_icon_network_spam_text_protection,
                    textRes = R.string.calls_and_texts_ca_feature_network_spam_text_protection,
                    modifier = Modifier.fillMaxWidth(),
                    testTag = "ElroRioCaScreenFeatureSpamTextFilteringBlocking",
                )
                // A premium state adds two more rows, so the card lists seven rows instead of
                // five.
                if (isPremium) {
                    FeatureRow(
                        iconRes = R.drawable.leading_icon_caller_identification,
                        textRes = R.string.calls_and_texts_ca_feature_caller_id,
                        modifier = Modifier.fillMaxWidth(),
                        testTag = "ElroRioCaScreenFeatureCallerId",
                    )
                    FeatureRow(
                        iconRes = R.drawable.leading_icon_reverse_nl,
                        textRes = R.string.calls_and_texts_ca_feature_reverse_lookup,
                        modifier = Modifier.fillMaxWidth(),
                        testTag = "ElroRioCaScreenFeatureReverseLookup",
                    )
                }
                Spacer(modifier = Modifier.height(Dimens.cardItemSpacing))
            }
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        }
    }
}

/**
 * Draws one feature line. The tag is set on the Surface for UI tests, and the same string is also
 * passed to IconWithText as its text argument.
 */
@Composable
fun FeatureRow(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.testTag(testTag)) {
        IconWithText(iconRes = iconRes, textRes = textRes, text = testTag)
    }
}
