/*
 * Renders a locked premium insight screen in a padded column. It shows a title row with a lock
 * badge, description text and a full-width illustration. An unlock button follows, and an
 * auto-renew price line appears when a price is known. Every element gets a test tag prefixed with
 * cardId, so UI tests can tell cards apart.
 */
package insight

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui2.Dimens
import app.ui2.PrimaryButton
import com.att.mobilesecurity.R

class MivaLorInsightContent(
    val titleRes: Int,
    val iconRes: Int,
    // Compose change flags of the enclosing call
    val changedFlags: Int,
    val descriptionRes: Int,
    val cardId: String,
    val imageRes: Int,
    val onUnlock: () -> Unit,
    val premiumPrice: String
) {
    @Composable
    fun ColumnScope.Content() {
        val modifier = Modifier
            .padding(horizontal = Dimens.Dp8, vertical = Dimens.Dp24)

        Column(modifier = modifier) {
            titleRow(titleRes, iconRes, R.drawable.ic_locked_premium)

            Spacer(Modifier.height(Dimens.Dp24))

            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier
                    .padding(horizontal = Dimens.TextHorizontalPadding)
                    .testTag("${cardId}InsightScreenDescription"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(Modifier.height(Dimens.Dp24))

            // The content description reuses the test tag string, so accessibility services
            // announce that identifier.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = "${cardId}InsightScreenMainIMage",
                modifier = Modifier
                    .testTag("${cardId}InsightScreenMainIMage")
                    .fillMaxWidth()
            )

            Spacer(Modifier.height(Dimens.Dp24))

            // Keying remember on onUnlock keeps one adapter across recompositions and rebuilds it
            // only when a different onUnlock arrives. Without the key, the button would get a new
            // lambda every time.
            val onClick = remember(onUnlock) { UnitActionAdapter(onUnlock) }
            PrimaryButton(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.TextHorizontalPadding)
                    .testTag("${cardId}InsightScreenUnlockAdvance"),
                content = InsightScreenLambdas.unlockAdvancedButtonContent
            )

            // The gap below the button uses its own dimension, not the Dp24 used between earlier
            // elements.
            Spacer(Modifier.height(Dimens.ButtonBottomSpacing))

            // An empty premiumPrice skips both the price text and its trailing spacer. A price
            // such as "$4.99" is instead passed as the format argument of the auto-renew string.
            if (premiumPrice.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.compare_plans_screen_auto_renews_text, premiumPrice),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .testTag("${cardId}InsightScreenPremiumPrice"),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.o()
                )
                Spacer(Modifier.height(Dimens.PriceBottomSpacing))
            }
        }
    }
}
