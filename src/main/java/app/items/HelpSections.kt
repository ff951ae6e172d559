/*
 * Draws a help panel with Jetpack Compose: HelpSectionContent lays out a title, two side-by-side
 * HelpItemCard tiles and a full-width button inside a translucent card. The tiles and the button
 * only pass taps on to callbacks supplied by the caller, and no state is kept here. Test tags are
 * built by appending fixed suffixes to the caller's testTagPrefix, so the prefix is extended twice
 * before it reaches a tile's inner elements.
 */
package app.items

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.MivaLorBaseCard
import app.ui2.Dimens
import app.ui2.MivaLorButton
import com.att.mobilesecurity.R

/**
 * Renders one tappable tile made of an icon row and a message. Its parts are tagged testTagPrefix
 * plus Card, Icon, NavigateIcon and Message, so a prefix of "HelpPaymentTroubles" gives the icon
 * the tag "HelpPaymentTroublesIcon".
 */
@Composable
fun HelpItemCard(
    modifier: Modifier,
    text: String,
    testTagPrefix: String,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    // The caller's modifier goes on the outer card, so the weight and fillMaxHeight set in
    // HelpSectionContent size the whole tile.
    MivaLorBaseCard(
        onClick = onClick,
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.scrim
    ) {
        // The Card tag sits on this inner icon row rather than on the outer card, so the message
        // Text is not inside the tagged node.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.Dp12)
                .testTag(testTagPrefix + "Card"),

            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters here: clip comes before background, which keeps the
            // rectangular fill inside the rounded corners, and padding comes after background,
            // which leaves space between the fill's edge and the icon.
            Image(
                contentDescription = stringResource(R.string.provisioning_help_section_issue_content_description),
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimens.Dp10))
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest, RectangleShape)
                    .padding(Dimens.Dp10)
                    .testTag(testTagPrefix + "Icon"),
                painter = painterResource(id = iconRes)
            )
            // With Arrangement.Start and no weight or spacer, this arrow directly follows the
            // first icon. Its top padding shifts it down from the centered position.
            Image(
                contentDescription = stringResource(R.string.provisioning_help_section_navigate_to_issue_content_description),
                modifier = Modifier
                    .padding(top = Dimens.Dp12, end = Dimens.Dp12)
                    .size(Dimens.Spacing.Dp16)
                    .testTag(testTagPrefix + "NavigateIcon"),
                painter = painterResource(id = R.drawable.active_armor_arrow_next)
            )
        }
        // The two padding calls stack: Dp12 is added on the left and right, then Dp12 at the
        // bottom only, with no top padding added.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.Dp12)
                .padding(bottom = Dimens.Dp12)
                .testTag(testTagPrefix + "Message"),
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.surfaceVariant
        )
    }
}

/**
 * Passes featuresNotWorkingClick to the first tile, troublesWithPaymentClick to the second and
 * contactUsClick to the button.
 */
@Composable
fun HelpSectionContent(
    testTagPrefix: String,
    featuresNotWorkingClick: () -> Unit,
    troublesWithPaymentClick: () -> Unit,
    contactUsClick: () -> Unit
) {
    // The scrim colour at 0.75 alpha makes the panel partly see-through, while each tile uses the
    // same scrim colour at full alpha.
    MivaLorBaseCard(
        modifier = Modifier
            .fillMaxWidth(), containerColor = MaterialTheme.colorScheme.scrim.copy(0.75f)
    ) {
        Column(
            modifier = Modifier.padding(Dimens.Dp24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.testTag(testTagPrefix + "HelpTitle"),
                text = stringResource(R.string.provisioning_help_section_anything_can_help),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            // Both cards stretch to the height of the taller one
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(Dimens.Dp12),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal weights of 1f give each tile half of the width left after the Dp12 gap.
                // fillMaxHeight is what lets each tile take the row height set by
                // IntrinsicSize.Max.
                HelpItemCard(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f, fill = true),
                    text = stringResource(R.string.provisioning_help_section_features_not_working_text),
                    testTagPrefix = testTagPrefix + "FeaturesNotWorking",
                    iconRes = R.drawable.provisioning_help_features_not_working_icon,
                    onClick = featuresNotWorkingClick
                )
                // The prefix here becomes testTagPrefix + "PaymentTroubles", so this tile's
                // message tag ends in "PaymentTroublesMessage".
                HelpItemCard(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f, fill = true),
                    text = stringResource(R.string.provisioning_help_section_troubles_with_payment_text),
                    testTagPrefix = testTagPrefix + "PaymentTroubles",
                    iconRes = R.drawable.provisioning_help_payment_troubles_icon,
                    onClick = troublesWithPaymentClick
                )
            }
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            // The button's tag is built directly from testTagPrefix, not from a tile's extended
            // prefix.
            MivaLorButton(
                onClick = contactUsClick,
                modifier = Modifier.fillMaxWidth().testTag(testTagPrefix + "ContactUsButton")
            ) {
                Text(text = stringResource(R.string.provisioning_help_section_contact_us_text))
            }
        }
    }
}
