/*
 * Card body layout: a padded column with a title row, then up to three info rows built from
 * (loadingString, revealedItemsCount) pairs, then the caller's extra content. The items list must
 * hold at least one entry, because index startIndex is read unconditionally.
 */
package insight

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.Dimens

class MivaLorBaseCardContent2(
    private val iconResId: Int,
    private val labelResId: Int,
    private val items: List<Pair<String, Int>>,
    private val content: @Composable ColumnScope.() -> Unit,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.Dp8, vertical = Dimens.Dp24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            titleRow(
                iconResId = iconResId,
                labelResId = labelResId,
            )
            Spacer(Modifier.height(Dimens.Dp24))

            // With more than two items the first one gets its own full-width row.
            val startIndex = if (items.size > 2) {
                val pair = items[0]
                infoRow(
                    revealedItemsCount = pair.second,
                    modifier = Modifier.fillMaxWidth(),
                    loadingString = pair.first
                )
                Spacer(Modifier.height(Dimens.Dp8))
                1
            } else {
                0
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1f on each entry splits the row evenly when a second entry exists; a lone
                // entry takes the whole row.
                val pair = items[startIndex]
                infoRow(
                    revealedItemsCount = pair.second,
                    modifier = Modifier.weight(1f),
                    loadingString = pair.first
                )

                // Guards the second slot, so a one-item list draws a single entry.
                if (startIndex + 1 < items.size) {
                    Spacer(Modifier.width(Dimens.Dp8))
                    val pair2 = items[startIndex + 1]
                    infoRow(
                        revealedItemsCount = pair2.second,
                        modifier = Modifier.weight(1f),
                        loadingString = pair2.first
                    )
                }
            }
            // Caller content is drawn last, inside the same padded column.
            content()
        }
    }
}
