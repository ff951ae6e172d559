/*
 * Draws the caller ID card on the dashboard and picks its body from the presenter's
 * upgradeCardState. When isUpgradeAvailable is true, the header gets a lock icon and the body
 * shows an upgrade button and a price line. Otherwise the body shows a description that ends in a
 * learn-more link. Both the description click and a link tap reach subscribeToLearnMore. That
 * function fetches the help URL from contactsSyncStatus, passes it to CallerIdLearnMoreClick with
 * a UrlOpener, and stores the subscription in the presenter's disposables.
 */
package app.melrolor

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.calls.dashboard.ElroRioDashboardPresenter
import app.resources.AppUtils
import app.shape.CornerShapes
import app.support.AppUtils as SupportAppUtils
import app.ui.effects.Image
import app.ui2.MivaLorCard
import app.ui2.MivaLorCardHeader
import app.ui2.CardSpacerSmall
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.cardHorizontalPadding as cardContentPadding
import app.util.appendLinkSpan
import com.att.mobilesecurity.R
import app.analytics8.SwitchAction
import app.calls.dashboard.CallerIdLearnMoreClick
import app.account3.IndexedAction1Alt
import composestate.ComposeStateExtensions

@Composable
fun MelroLor(viewModel: ElroRioDashboardPresenter) {
    // The header's lock icon and the body branch below both read isUpgradeAvailable from this
    // state, so they show the same case in a given composition.
    val state = ComposeStateExtensions.subscribeAsState(viewModel.upgradeCardState)
    // The context taken from composition is what the click actions later use to start the browser
    // activity.
    val context = LocalContext.current

    MivaLorCard(
        modifier = Modifier.fillMaxWidth(1.0f).testTag("MelroLor")
    ) {
        val title = AppUtils.getString2(R.string.call_feature_caller_id_title)
        val subtitle = AppUtils.getString2(R.string.call_feature_caller_id_subtitle)
        val headerColor = MaterialTheme.colorScheme.onSurfaceVariant
        // The lock icon is shown only while the feature still needs an upgrade.
        val lockContent = if (state.value.isUpgradeAvailable) MelroLorLambdas.lockIconContent else null

        MivaLorCardHeader(
            title = title,
            sectionName = "MelroLor",
            subtitle = subtitle,
            iconColor = headerColor,
            lockIcon = lockContent
        )

        Spacer(Modifier.height(Dimens.sectionSpacing))

        val illustrationPainter = painterResource(R.drawable.caller_id_insight_card_illustrations)
        val illustrationModifier = Modifier.fillMaxWidth(1.0f)
        val paddedModifier = illustrationModifier.padding(horizontal = Dimens.contentSpacing)
        val shapedModifier = SupportAppUtils.applyShape(paddedModifier, CornerShapes.allCorners(Dimens.cornerRadius))
        val alignedModifier = shapedModifier.align(Alignment.o).testTag("MelroLorIllustration")

        // A null contentDescription makes accessibility services treat the illustration as
        // decorative.
        Image(
            painter = illustrationPainter,
            contentDescription = null,
            modifier = alignedModifier,
            contentScale = ContentScale.b
        )

        CardSpacerSmall(this)

        // Unlocked case: the card explains the feature and links to help, instead of showing the
        // upgrade button and price.
        if (!state.value.isUpgradeAvailable) {
            // The text is built as the description, a space, and then "learn more" tagged with
            // LEARN_MORE_TAG. That tag must match the one AnnotatedLinkClickListener passes to
            // invokeAnnotationAt, or link taps find no annotation.
            val builtString = buildAnnotatedString {
                withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.surfaceVariant)) {
                    append(AppUtils.getString2(R.string.call_feature_caller_id_description))
                }
                append(" ")
                val learnMoreStr = AppUtils.getString2(R.string.learn_more)
                val linkSpan = SpanStyle(color = ColorPalette.linkColor, textDecoration = TextDecoration.d)
                appendLinkSpan(learnMoreStr, "LEARN_MORE_TAG", linkSpan)
            }

            val contentDesc = AppUtils.getString2(R.string.learn_more)
            val style = MaterialTheme.typography.bodySmall
            val clickAction = LearnMoreOrUpsellAction(context, viewModel)
            val descModifier = Modifier
                .cardContentPadding()
                .testTag("MelroLorDescription")
            // clickable gives the whole description block a click action labelled with the
            // learn-more string, which runs LearnMoreOrUpsellAction. This is separate from the
            // offset-based link handling below.
            val semanticsModifier = descModifier.clickable(
                onClickLabel = contentDesc,
                onClick = clickAction
            )
            // ClickableText reports the character offset of each tap to this listener, which looks
            // it up among builtString's annotations.
            val linkClickListener = AnnotatedLinkClickListener(viewModel, builtString, context)

            ClickableText(
                text = builtString,
                modifier = semanticsModifier,
                style = style,
                onClick = linkClickListener
            )

            Spacer(Modifier.height(Dimens.contentSpacing))
        } else {
            // Upgrade case: the button navigates through ActivateCallerIdClick, and a price line
            // shows the plan charge beneath it.
            val sentiment = Sentiment.POSITIVE
            val buttonModifier = Modifier.fillMaxWidth(1.0f).testTag("MelroLorButton")
            val buttonClickAction = ActivateCallerIdClick(viewModel)

            StyledButton(
                onClick = buttonClickAction,
                modifier = buttonModifier,
                sentiment = sentiment,
                content = MelroLorLambdas.buttonTextContent
            )

            Spacer(Modifier.height(Dimens.sectionSpacing))

            val priceModifier = Modifier.testTag("MelroLorPriceText").fillMaxWidth(1.0f)
            // The plan price is the only format argument given to the price string resource.
            val priceStr = AppUtils.getString2Args(
                R.string.call_feature_reverse_number_lookup_price_text,
                arrayOf(state.value.planCharges.price)
            )
            val color = MaterialTheme.colorScheme.onBackground
            val priceStyle = MaterialTheme.typography.o()

            Text(
                text = priceStr,
                modifier = priceModifier,
                color = color,
                style = priceStyle,
                textAlign = TextAlign.e
            )

            Spacer(Modifier.height(Dimens.bottomSpacing))
        }

        // This closing spacer follows either branch, after that branch's own bottom spacing.
        CardSpacerSmall(this)
    }
}

// Resolves the learn-more URL and opens it in a browser.
fun subscribeToLearnMore(
    context: Context,
    viewModel: ElroRioDashboardPresenter
) {
    // There is no connectivity check here. LearnMoreOrUpsellAction checks first, and
    // LinkClickHandler is only created inside AnnotatedLinkClickListener's connected branch.
    val launchIntent = UrlOpener(context)
    // The key and the default URL are both passed to fetchString; its result is the source that is
    // subscribed below.
    val urlProvider = viewModel.contactsSyncStatus.fetchString(
        "learn_how_to_change_caller_id",
        "https://www.carrier.example/support/article/wireless/KM1002271"
    )
    val contactsObs = urlProvider.V(viewModel.ioScheduler)
    val mainThreadScheduler = contactsObs.I(viewModel.mainScheduler)
    // CallerIdLearnMoreClick receives the UrlOpener, which turns a URL string into a view intent.
    val callerIdClickAction = CallerIdLearnMoreClick(viewModel, launchIntent)

    val subscription = mainThreadScheduler.subscribe(
        IndexedAction1Alt(15, callerIdClickAction),
        SwitchAction(viewModel, 10)
    )
    // Storing the subscription in the presenter's disposables ties its lifetime to the presenter.
    // Each call adds another entry.
    viewModel.disposables.add(subscription)
}
