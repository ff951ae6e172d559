/*
 * Renders an upgrade card with a title, a rounded image, an upgrade button and an optional
 * auto-renew notice, stacked inside a full-width base card. Tapping the button first records an
 * event on the given tracker and then runs the caller's upgrade action. The price string only
 * decides whether the renewal line and its trailing spacer appear.
 */
package app.network.card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import analytics2.VpnEventTracker
import app.draw.ClipModifiers
import app.layout.Spacer
import app.resources.AppUtils
import app.shape.CornerShapes
import app.ui.effects.Image
import app.ui2.MivaLorBaseCard
import app.ui2.Dimens
import app.ui2.StyledButton
import com.att.mobilesecurity.R

/**
 * Holds no state of its own, so a recomposition with a different price shows or hides the notice
 * without extra handling.
 */
@Composable
fun AdvancedUpgradeCard(
    advancedPrice: String,
    actionUpgradeToAdvanced: () -> Unit,
    mNetworkSetUpFlowEvent: VpnEventTracker
) {
    // The image, button and notice call align on their modifiers, so they depend on the scope that
    // this base card's content lambda provides.
    MivaLorBaseCard(
        cardModifier = Modifier.fillMaxWidth(1f),
    ) {
        Text(
            text = AppUtils.getString2(R.string.network_upgrade_to_advanced_title),
            modifier = Modifier.padding(horizontal = Dimens.cardContentPadding)
                .padding(top = Dimens.titleTopPadding)
                .testTag("NetworkLeadingCardBasicTitle"),
            style = MaterialTheme.typography.i()
        )
        Image(
            painter = painterResource(R.drawable.image_network_free_plan),
            contentDescription = AppUtils.getString2(R.string.network_get_full_protection_image_content_description),
            modifier = ClipModifiers.applyShape(
                modifier = Modifier.padding(top = Dimens.cardContentPadding)
                    .padding(horizontal = Dimens.imageHorizontalPadding)
                    .fillMaxWidth(1f), shape = CornerShapes.allCorners(Dimens.imageCornerRadius)
            )
                .align(Alignment.o)
                .testTag("NetworkLeadingCardBasicLeadingImage"),
            contentScale = ContentScale.b
        )
        StyledButton(
            onClick = {
                mNetworkSetUpFlowEvent.trackUpgradeToAdvanced()
                actionUpgradeToAdvanced()
            },
            modifier = Modifier.fillMaxWidth(1f)
                .padding(Dimens.cardContentPadding)
                .height(Dimens.buttonHeight)
                .align(Alignment.o)
                .testTag("NetworkLeadingCardBasicLeadingUpgradeButton")
        ) {
            Text(text = AppUtils.getString2(R.string.get_it_now_button_title))
        }
        // An empty price hides both the renewal text and the bottom spacer, while any non-empty
        // value is passed as the single format argument of the renewal string.
        if (advancedPrice.isNotEmpty()) {
            Text(
                text = AppUtils.getStringWithArgs(
                    R.string.network_screen_auto_renews_text,
                    advancedPrice
                ),
                modifier = Modifier.align(Alignment.o)
                    .testTag("NetworkLeadingCardBasicLeadingUpgradeInfo"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.o()
            )
            // The spacer sits inside the branch, so without a price the card ends directly after
            // the button's padding.
            Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
        }
    }
}
