/*
 * Dashboard card for reverse number lookup. It shows one of two layouts depending on whether an
 * upgrade is available. Both states come from the presenter's flows, so the card recomposes when
 * either changes. With an upgrade available, the card adds a lock icon, an illustration and a
 * price line, and its button leads to the upgrade screen. Otherwise the button opens the search
 * bottom sheet. The click handler first checks connectivity.
 */
package app.melrevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import status.tab.ScreenType
import app.calls.dashboard.ElroRioDashboardPresenter
import app.navigation2.Destination
import app.shape.CornerShapes
import app.ui2.MivaLorCard
import app.ui2.MivaLorCardHeader
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.Sentiment
import app.ui2.StyledButton
import app.ui2.cardHorizontalPadding
import com.att.mobilesecurity.R

@Composable
fun MelreVikCard(viewModel: ElroRioDashboardPresenter, modifier: Modifier = Modifier) {
    // Collected as Compose state, so changes in either flow recompose the card.
    val upgradeCardState by viewModel.upgradeCardState.collectAsState()
    val showReverseNumSearchBottomSheet by viewModel.showReverseNumSearchBottomSheet.collectAsState()
    // The label follows the same upgrade flag as the click branches below, so the text matches
    // what a tap does.
    val buttonStringRes = if(upgradeCardState.isUpgradeAvailable) {
        R.string.call_feature_btn_advance
    } else {
        R.string.call_feature_reverse_number_lookup_search_btn_text
    }
    // The sheet shows whenever the flow is true. The button sets it to true when no upgrade is
    // available, and dismissal goes back through the presenter.
    if(showReverseNumSearchBottomSheet) {
        ReverseNumberSearchBottomSheet(
        onDismiss = viewModel::showReverseNumSearchBtmSheet,
        viewModel = viewModel
    )}
    MivaLorCard(modifier.fillMaxWidth().testTag("MelreVikCard")) {
        // The header shows the lock icon only when an upgrade is available, and no trailing icon
        // otherwise.
        MivaLorCardHeader(
            title = stringResource(R.string.call_feature_reverse_number_lookup_title),
            headerTestTag = "MelreVikCard",
            description = stringResource(R.string.call_feature_reverse_number_lookup_subtitle),
            descriptionColor = MaterialTheme.colorScheme.onSurface,
            trailingIcon = if (upgradeCardState.isUpgradeAvailable) LockIconLambdaHolder.lockIconLambda else null,
        )

        // Gap between header and the illustration or button.
        Spacer(modifier = Modifier.height(Dimens.Dp12))

        // The illustration and its spacer appear only in the upgrade layout.
        if(upgradeCardState.isUpgradeAvailable) {
        val illustration = painterResource(R.drawable.reverse_number_lookup_illustration)
        val imageModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.Dp8)
            .clip(CornerShapes.allCorners(Dimens.Dp10))
            .align(alignment = Alignment.CenterHorizontally)
            .testTag("MelreVikCardIllustration")
        // The null content description leaves the image without a spoken label.
        Image(
            illustration,
            null,
            modifier = imageModifier,
            contentScale = ContentScale.Crop
        )
            Spacer(modifier = Modifier.height(Dimens.Dp24))
        }

        // The button, its text and the price use test tags so UI tests can find them.
        val buttonModifier = Modifier
            .fillMaxWidth()
            .cardHorizontalPadding()
            .testTag("MelreVikCardButton")
        // The click reads upgradeCardState as captured at the last composition.
        StyledButton(
            onClick = {
                if(viewModel.networkConnectivityObserver.isConnected()) {
                    // When online, an available upgrade logs the click and navigates; otherwise it
                    // opens the search sheet.
                    if (upgradeCardState.isUpgradeAvailable) {
                        viewModel.upgradeCardNavigationClickEvent.log(
                            ScreenType.CALLS_AND_TEXTS,
                            "reverse number lookup card"
                        )
                        // Logging happens before navigation, so the event is recorded even if this
                        // card leaves the screen.
                        viewModel.appNavigator.navigate(Destination.PlainScreenThirty.instance, false)
                    } else {
                        viewModel.showReverseNumSearchBtmSheet(true)
                    }
                } else {
                    // With no connection, neither the navigation nor the sheet is triggered; this
                    // call is made instead.
                    viewModel.setAlwaysAllowContactsState(true)
                }
            },
            modifier = buttonModifier,
            sentiment = Sentiment.POSITIVE
        ) {
            Text(
                modifier = Modifier.testTag("MelreVikCardButtonText"),
                text = stringResource(buttonStringRes),
            )
        }

        // The price line appears only in the upgrade layout and is formatted with the plan's
        // amount.
        if (upgradeCardState.isUpgradeAvailable) {
            Spacer(modifier = Modifier.height(Dimens.Dp12))
            val priceModifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag("MelreVikCardPriceText")
            Text(
                text = stringResource(
                    R.string.call_feature_reverse_number_lookup_price_text,
                    upgradeCardState.planCharges.amount
                ),
                modifier = priceModifier,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            // Small bottom gap under the price, before the card's closing spacer.
            Spacer(modifier = Modifier.height(Dimens.Dp3))
        }

        // Closing spacer present in both layouts.
        CardSpacerSmall()
    }
}
