package melvario

import androidx.compose.runtime.Composable

/**
 * One threat row of a date group; a click hands the threat's values to itemContent.
 */
@Composable
fun SpamTextThreatItemsContent(
    listItem: SpamTextListItem,
    itemContent: (String, Boolean, String, Long) -> Unit,
) {
    // The cast throws ClassCastException if the entry is a header item, so callers must pass
    // only threat entries.
    val item = listItem as SpamTextListEntry.SpamTextThreatItem
    SpamTextThreatListItem(
        item,
        ThreatDetailsClickAction(itemContent, item)
    )
}
