/*
 * Lays out one action item as a full-width row: an icon on the left, then its text filling the
 * remaining width, both resolved from resource ids in the item.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun ActionItemContent(item: ActionItemState) {
    // Dimens.rowSpacing feeds both the padding and the gap between icon and text, so changing it
    // moves both.
    val spacing = Dimens.rowSpacing
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Both children derive their tags from this one value, so a testTag of "step1" yields
        // "step1Icon" and "step1Text".
        val testTag = item.testTag
        // The icon has a null content description, so only the text describes the item.
        Icon(
            painter = painterResource(item.iconId),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize).testTag(testTag + "Icon"),
        )
        // weight(1f, true) makes the text take all width left after the icon and the spacing, so
        // long text wraps instead of pushing the icon out.
        Text(
            text = stringResource(item.textId),
            modifier = Modifier.weight(1.0f, true).testTag(testTag + "Text"),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
