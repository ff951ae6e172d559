/*
 * Builds an insight card as a centered, padded column: a title row, a small spacer, an annotated
 * description, another spacer, and a full-width illustration. The accountId is passed to each
 * tagging call, which scopes the card's test tags to one account.
 */
package insight

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.effects.Image
import app.ui2.textResourceAnnotated
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import com.att.mobilesecurity.R

@Composable
fun InsightCardContent2(accountId: String) {
	Column(
		modifier = Modifier
			.padding(horizontal = Dimens.cardPaddingHorizontal, vertical = Dimens.cardPaddingVertical),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The title row gets the calls title, the calls icon and the locked-premium icon, in that
		// order.
		titleRow(R.string.insight_card_title_calls, R.drawable.ic_insight_calls, R.drawable.ic_locked_premium)

		CardSpacerSmall()

		// The annotated string resource keeps any styled spans in the description, which a plain
		// string resource would drop.
		val description = textResourceAnnotated(R.string.insight_card_description_ca)
		Text(
			description,
			Modifier
				.padding(horizontal = Dimens.descriptionPaddingHorizontal)
				.testTagModifier(accountId, "InsightScreenDescription"),
			color = MaterialTheme.colorScheme.onSurfaceVariant,
			style = MaterialTheme.getTitleTextStyle()
		)

		CardSpacerSmall()

		// The image takes the same accountId and "InsightScreenMainIMage" pair twice, once through
		// withSuffix as its second argument and once through testTagModifier. ContentScale.Crop
		// fills the full width and trims whatever overflows.
		Image(
			painterResource(id = R.drawable.finance_card_illustrations),
			withSuffix(accountId, "InsightScreenMainIMage"),
			Modifier.fillMaxWidth().testTagModifier(
				accountId,
				"InsightScreenMainIMage"
			),
			contentScale = ContentScale.Crop
		)
	}
}
