package melvario

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The sticky header of one date group.
 */
@Composable
fun StickyHeaderItem(
    header: SpamTextListItem
) {
    // The cast throws ClassCastException unless the entry is a MelvaRioHeaderItem.
    MelvaRioCard(
        header as SpamTextListEntry.MelvaRioHeaderItem,
        Modifier.fillMaxWidth(1.0f)
    )
}
