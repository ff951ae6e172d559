/*
 * Renders one row of the lazy threat-category list. The entry at the given index becomes a
 * ThreatItemData that is passed to SocialMediaThreatItem along with a click handler wrapping
 * itemContent.
 */
package evlavan

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui2.Dimens

internal class CategoryItemLazyLambda(
    private val items: List<Map.Entry<ThreatCategory, Map<*, *>>>,
    private val itemContent: (ThreatItemData) -> Unit,
    private val itemCounts: Map<ThreatCategory, Map<*, *>>
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // Throws if index lies outside items.
        val category = items[index].key
        val score = items[index].value
        val item = ThreatItemData(category = category, threatData = score)
        // remember keeps one handler across recompositions and builds a new one only when
        // itemContent changes.
        SocialMediaThreatItem(item = item, itemContent = remember(itemContent) { ThreatItemClickHandler(itemContent) })
        // Spacing after every item but the last.
        if (index != itemCounts.size - 1) {
            Spacer(modifier = Modifier.height(Dimens.ItemSpacing))
        }
    }
}
