/*
 * Draws a call status card: a heading from a string resource, then one row per entry in the state
 * list, in list order, each followed by a small spacer. Each row shows the entry's icon inside a
 * shaped surface-variant tile, then a column with the entry's title and, if present, its info
 * line. All test tags derive from the caller's testTag, so UI tests can find the card, its heading
 * and each row's parts by appending fixed suffixes.
 */
package app.calldetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.m
import androidx.compose.foundation.layout.p
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.calldetails.model.CallStatusItemData
import app.effects.applyShape
import app.resources.resourceString
import app.shape.cornerShape
import app.ui2.MivaLorBaseCard
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.cardHorizontalPadding
import com.att.mobilesecurity.R

@Composable
fun MivaLorCards(state: List<CallStatusItemData>, testTag: String, modifier: Modifier = Modifier) {
    MivaLorBaseCard(
        modifier = modifier.testTag(testTag),
    ) {
        CardSpacerSmall()

        Text(
            text = resourceString(R.string.call_details_call_status_title),
            modifier = Modifier.d(1f).cardHorizontalPadding().testTag(testTag + "Title"),
            style = MaterialTheme.typography.headlineSmall,
        )

        CardSpacerSmall()

        // Row tags join the card tag, "Item" and the entry title; with testTag "Status" and title
        // "Spam" the row is "StatusItemSpam" and its icon "StatusItemSpamIcon", so entries with
        // equal titles share tags.
        state.forEach { item ->
            val itemTestTag = testTag + "Item" + item.title

            CallStatusItem(
                iconRes = item.pictureIcon,
                title = item.title,
                info = item.info,
                testTag = itemTestTag,
                modifier = Modifier.d(1f).cardHorizontalPadding()
            )

            // The spacer follows every row, including the last, so an empty list leaves just the
            // heading and its two spacers.
            CardSpacerSmall()
        }
    }
}

//region -----------[CallStatusItem]-----------
@Composable
private fun CallStatusItem(iconRes: Int, title: String, info: String?, testTag: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.testTag(testTag),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon on a clipped background tile
        Box(
            modifier = Modifier
                .m(Dimens.Dp40Alt)
                .applyShape(cornerShape(Dimens.IconCornerRadius))
                .background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape)
        ) {
            // Every icon uses the section heading string as its content description, not the entry
            // title.
            Image(
                painter = painterResource(iconRes),
                contentDescription = resourceString(R.string.call_details_call_status_title),
                modifier = Modifier.m(Dimens.IconSize).align(Alignment.Center).testTag(testTag + "Icon")
            )
        }

        Spacer(modifier = Modifier.p(Dimens.Dp18))

        Column {
            Text(
                text = title,
                modifier = Modifier.testTag(testTag + "Title"),
                style = MaterialTheme.typography.titleMedium
            )

            // A null info omits the second line entirely rather than drawing empty text.
            info?.let { nonNullInfo ->
                Text(
                    text = nonNullInfo,
                    modifier = Modifier.testTag(testTag + "Info"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

//endregion
