package melvario

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class SpamTextThreatItemsContent(
    private val items: List<SpamTextListItem>,
    private val itemContent: (LazyItemScope, Int, Composer, Int) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The cast throws ClassCastException if the entry at index is a header item, so callers
        // must pass only threat indices.
        val item = items[index] as SpamTextListEntry.SpamTextThreatItem
        SpamTextThreatListItem(
            item,
            ThreatDetailsClickAction(itemContent, item)
        )
    }
}
