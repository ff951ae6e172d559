/*
 * Renders the subscription details screen from the view model's UI state and routes navigation out
 * through a function supplied by the caller. SubscriptionScreen collects state and shared events,
 * logs a screen view on each resume, and lays out a title, a plan card and a help section.
 * SubscriptionHelpText picks a help variant from the state flags, and its callbacks send
 * eligibility events into the view model. The back button instead navigates directly with
 * Eligible.
 */
package app.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import alerts.CollectInLaunchedEffectWithLifecycle
import app.resources.AppUtils
import app.ui2.MivaLorButton
import app.ui2.MivaLorCard
import app.ui2.AppScaffold as MivaLorScaffold
import app.ui2.AppTopBar as MivaLorTopAppBar
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.UpIconButton as TopBarNavigationButton
import app.util.appendLinkSpan
import app.util.invokeAnnotationAt
import com.att.mobilesecurity.R

@Composable
fun SubscriptionScreen(
    viewModel: SubscriptionViewModel,
    navigate: (EligibilityState) -> Unit
) {
    // State is collected only while the lifecycle is at least started, and each new value
    // recomposes the screen.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Every event from sharedEvents goes straight to navigate, so what the view model emits there
    // decides where the screen goes.
    CollectInLaunchedEffectWithLifecycle(viewModel.sharedEvents) { event ->
        navigate(event)
    }

    // With no keys, the effect follows only the lifecycle. The screen view is tracked again on
    // every resume, not just on first composition.
    LifecycleResumeEffect(*emptyArray<Any?>()) {
        viewModel.accountSubscriptionScreenViewEvent.analyticsHelper.trackEventWithOptions(
            "Screen",
            ScreenViewEventData(
                screenName = AppScreen.SUBSCRIPTION_ACCOUNT_DETAILS.value,
                appArea = FlowStep.SETTINGS.value,
                objectType = UiElementType.SCREEN.type,
            ).toMap(), false
        )
        // The block must end with onPauseOrDispose, and nothing is undone on pause or dispose.
        onPauseOrDispose {}
    }

    MivaLorScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        topBar = {
            MivaLorTopAppBar(
                navigationIcon = {
                    TopBarNavigationButton(
                        onClick = {
                            navigate(EligibilityState.Eligible.INSTANCE)
                        },
                    )
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            Text(
                text = AppUtils.getString(R.string.subscription_screen_title),
                modifier = Modifier
                    .padding(horizontal = Dimens.Dp24)
                    .testTag("SubscriptionScreenTitle"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(modifier = Modifier.height(Dimens.Dp28))
            MivaLorCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.Dp20)
            ) {
                SubscriptionPlanDetails(state, viewModel)
            }

            // Arguments are positional. premiumPlanCharge becomes helpText, so an empty charge
            // suppresses the button variant.
            SubscriptionHelpText(
                state.isPremium,
                state.isZeroRated,
                state.isCru,
                state.premiumPlanCharge,
                onCallClick = SendPrimaryActionEvent(viewModel),
                onContactClick = SendSecondaryActionEvent(viewModel),
            )
        }
    }
}

/**
 * A card with the given text above a button labelled by the shared MivaLorButtonSingletons lambda.
 * onClick is passed through unchanged.
 */
@Composable
fun SubscriptionButton(helpText: String, onClick: () -> Unit) {
    Spacer(modifier = Modifier.height(Dimens.Dp28))
    MivaLorCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp20),
    ) {
        Text(helpText)
        MivaLorButton(
            onClick = onClick,
            content = MivaLorButtonSingletons.mivaLorButton,
        )
    }
}

@Composable
fun SubscriptionHelpText(
    isPremiumPlanWITHOBOE: Boolean,
    isZeroRatedBoostUser: Boolean,
    isCruUser: Boolean,
    helpText: String,
    onCallClick: () -> Unit,
    onContactClick: () -> Unit
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = Dimens.Dp28, top = Dimens.Dp28, end = Dimens.Dp28)
        .testTag("SubscriptionScreenHelpText")
    val style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface)
    // Zero-rated wins over every other flag: if isZeroRatedBoostUser and isCruUser are both true,
    // only the call-link text is shown. Otherwise CRU users get a note, non-premium users with a
    // non-empty helpText get the button card, and premium non-CRU users get nothing.
    when {
        isZeroRatedBoostUser -> {
            val annotatedString = buildAnnotatedString {
                append(AppUtils.getString(R.string.subscription_screen_visit_att_or_call_start))
                // Only the number span carries the CALL_NUMBER_TAG annotation, in a palette
                // colour, between the two localized halves of the text.
                appendLinkSpan(this, "611", "CALL_NUMBER_TAG", SpanStyle(color = Color(ColorPalette.Color3)))
                append(AppUtils.getString(R.string.subscription_screen_visit_att_or_call_end))
            }
            ClickableText(
                text = annotatedString,
                modifier = modifier,
                style = style,
            ) { offset ->
                annotatedString.invokeAnnotationAt(
                    tag = "CALL_NUMBER_TAG",
                    index = offset
                ) {
                    // The tag used for the lookup must match the tag used to build the string.
                    // onCallClick here is SendPrimaryActionEvent, which sends
                    // EligibilityState.Unknown.
                    onCallClick()
                }
            }
        }
        else -> {
            when {
                // The premium flag only selects which note string appears, and this variant has no
                // click handling.
                isCruUser -> {
                    Text(
                        text = AppUtils.getString(
                            if (isPremiumPlanWITHOBOE) R.string.subscription_screen_note_contact_att_advanced
                            else R.string.subscription_screen_note_contact_att_basic
                        ),
                        modifier = modifier,
                        style = style
                    )
                }
                // Example: with premium false and helpText non-empty, the card appears and its
                // button sends EligibilityState.Ineligible through onContactClick. With an empty
                // helpText, nothing is shown.
                !isPremiumPlanWITHOBOE && helpText.isNotEmpty() -> {
                    SubscriptionButton(helpText, onContactClick)
                }
            }
        }
    }
}
