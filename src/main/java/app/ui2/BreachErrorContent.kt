/*
 * Composables for a breach detail screen: a two-part error card, numbered lists of remediation
 * steps and a help section with a call button. Each function takes its text, colors and callbacks
 * as parameters and keeps no state of its own. Taps on the close button, on a clickable step or on
 * the call button go straight to the caller's lambdas. Every card surface is drawn through
 * MivaLorBaseCard, and StepItemList and StepTextList draw the same numbered badge on each row.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.att.mobilesecurity.R

/**
 * Two MivaLorBaseCards are stacked in a Column, the upper one rounded only at its top corners and
 * the lower one only at its bottom corners, so together they read as one card with a tinted
 * header. containerColor reaches only the upper card, and the default painter is resolved through
 * painterResource during composition.
 */
@Composable
fun BreachErrorCard(
    modifier: Modifier = Modifier,
    breachErrorText: String,
    cardDescription: String,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
    painter: Painter = painterResource(R.drawable.social_media_threat_detail_status),
    onCloseBtnClick: () -> Unit
) {
    Column(modifier = modifier) {
        MivaLorBaseCard(
            shape = RoundedCornerShape(topStart = Dimens.cardCornerRadius, topEnd = Dimens.cardCornerRadius),
            containerColor = containerColor
        ) {
            // The row pads only its start and bottom edges. Top padding is set on the image and
            // the message separately, so the close button gets none and sits against the row's top
            // edge.
            Row(
                modifier =
                    Modifier.padding(
                        start = Dimens.contentPadding,
                        bottom = Dimens.contentPadding
                    )
            ) {
                Image(
                    painter = painter,
                    contentDescription = "Breach Error Image",
                    modifier = Modifier.padding(top = Dimens.contentPadding)
                        .size(Dimens.largeSpacing)
                        .align(Alignment.CenterVertically)
                        .testTag("Breach Error Image")
                )
                Spacer(modifier = Modifier.width(Dimens.smallSpacing))
                // The weight with fill set to true gives the message all width left between the
                // image and the close button, so a long message wraps instead of pushing the
                // button out of the row.
                Text(
                    text = breachErrorText,
                    modifier = Modifier.weight(1f, true).padding(top = Dimens.contentPadding)
                        .testTag("Breach Error Message Text"),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.Bold,
                        lineHeight = Dimens.messageLineHeight
                    )
                )

                CloseIconButton(
                    onClick = onCloseBtnClick,
                    modifier = Modifier.testTag("Breach Error Cancel Button")
                )
            }
        }

        // No containerColor is passed here, so the lower half takes MivaLorBaseCard's default
        // color rather than the header tint.
        MivaLorBaseCard(
            shape = RoundedCornerShape(bottomEnd = Dimens.cardCornerRadius, bottomStart = Dimens.cardCornerRadius)
        ) {
            Spacer(modifier = Modifier.height(Dimens.largeSpacing))
            // The title comes from a string resource rather than a parameter, so it reads the same
            // on every breach; only cardDescription below changes per caller.
            Text(
                text = stringResource(R.string.whats_at_risk),
                modifier = Modifier.padding(horizontal = Dimens.contentPadding).align(Alignment.Start)
                    .testTag("Breach Alert Title"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(Dimens.smallSpacing))
            Text(text = cardDescription,
                modifier = Modifier.padding(horizontal = Dimens.contentPadding).align(Alignment.Start)
                    .testTag("Breach Alert Description"),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            Spacer(modifier = Modifier.height(Dimens.largeSpacing))
        }
    }
}

/**
 * Returns before composing anything when stepList is empty, so callers never get an empty card.
 * Badges count from one, so the step at index 0 shows "1". testTag is used only to build the tag
 * of clickable steps.
 */
@Composable
fun StepItemList(
    stepList: List<StepItem>,
    testTag: String,
    modifier: Modifier = Modifier
) {
    if (stepList.isEmpty()) return
    MivaLorBaseCard(
        modifier = modifier
    ) {
        // A spacer comes before every step and one more follows the loop, so n steps give n + 1
        // equal gaps; for example, three steps give four.
        stepList.forEachIndexed { index, step ->
            Spacer(modifier = Modifier.height(Dimens.contentPadding))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.Start),
                modifier = Modifier.padding(horizontal = Dimens.contentPadding)
            ) {
                // Fixed-size rounded box that shows the step's one-based number centered inside
                // it.
                Box(
                    modifier =
                        Modifier.size(Dimens.stepNumberSize)
                            .clip(RoundedCornerShape(Dimens.stepNumberCornerRadius))
                            .background(MaterialTheme.colorScheme.surface)
                            .border(
                                Dimens.borderWidth,
                                MaterialTheme.colorScheme.surface,
                                RoundedCornerShape(Dimens.stepNumberCornerRadius)
                            )
                ) {
                    Text(
                        (index + 1).toString(),
                        modifier = Modifier.align(Alignment.Center).testTag("Step Number"),
                        color = MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }
                // TextItem is drawn as plain styled text. ClickableTextItem shows its annotated
                // message, and each tap passes the tapped character offset to the item's own
                // onClickText, which decides what that position means.
                when (step) {
                    is StepItem.TextItem -> {
                        Text(
                            text = step.message,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.testTag("Step Message")
                        )
                    }

                    is StepItem.ClickableTextItem -> {
                        ClickableText(
                            text = step.annotatedMessage,
                            modifier = Modifier.testTag("$testTag" + "Step Item Text CTA"),
                            style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground),
                            onClick = { offset -> step.onClickText(offset) }
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}

/**
 * Same numbered layout as StepItemList, but for plain strings only, with no clickable rows and no
 * caller test tag. Like StepItemList, it returns without composing anything for an empty list.
 */
@Composable
fun StepTextList(
    stepList: List<String>,
    modifier: Modifier = Modifier
) {
    if (stepList.isEmpty()) return
    MivaLorBaseCard(
        modifier = modifier
    ) {
        stepList.forEachIndexed { index, step ->
            Spacer(modifier = Modifier.height(Dimens.contentPadding))
            // No verticalAlignment is set, so the Row uses its default top alignment and the badge
            // lines up with the first line of a wrapped step. StepItemList centers its badge on
            // the text instead.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.Start),
                modifier = Modifier.padding(horizontal = Dimens.contentPadding)
            ) {
                Box(
                    modifier =
                        Modifier.size(Dimens.stepNumberSize)
                            .clip(RoundedCornerShape(Dimens.stepNumberCornerRadius))
                            .background(MaterialTheme.colorScheme.surface)
                            .border(
                                Dimens.borderWidth,
                                MaterialTheme.colorScheme.surface,
                                RoundedCornerShape(Dimens.stepNumberCornerRadius)
                            )
                ) {
                    Text(
                        (index + 1).toString(),
                        modifier = Modifier.align(Alignment.Center).testTag("Step Number"),
                        color = MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }
                Text(
                    text = step,
                    modifier = Modifier.testTag("Step Message"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface)
                )
            }
        }
        // Trailing gap that matches the spacer placed before each step.
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
    }
}

/**
 * A muted title sits outside the card, and a message with a full-width call button sits inside it.
 * Its only callback, onCallAction, is passed as is to the button.
 */
@Composable
fun NeedHelpSection(onCallAction: () -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.itemSpacing)
    ) {
        // titleStartPadding is added on top of the Column's horizontal padding, so the title is
        // indented further than the card below it.
        Text(
            text = stringResource(R.string.need_help_question),
            modifier = Modifier
                .padding(start = Dimens.titleStartPadding)
                .testTag("Need Help?"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Normal)
        )
        Spacer(modifier = Modifier.height(Dimens.titleBottomSpacing))

        // The card overrides the default shape with corners rounded by Dimens.smallSpacing on all
        // four sides.
        MivaLorBaseCard(
            modifier = Modifier.testTag("Need Help Card"),
            shape = RoundedCornerShape(Dimens.smallSpacing)
        ) {
            Column(
                modifier = Modifier
                    .padding(Dimens.contentPadding)
            ) {
                Text(
                    text = stringResource(R.string.need_help_card_message),
                    modifier = Modifier.testTag("Need Help Card Message"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(Dimens.contentPadding))
                // The button's label comes from MivaLorButtonLambdas.callNowContent rather than a
                // text argument, and the NEUTRAL sentiment sets its styling.
                MivaLorButton(
                    onClick = onCallAction,
                    modifier = Modifier.fillMaxWidth().testTag("Call Now"),
                    sentiment = Sentiment.NEUTRAL,
                    content = MivaLorButtonLambdas.callNowContent
                )
            }
        }
    }
}
