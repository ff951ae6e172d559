/*
 * Builds the rows of a lazy list from a LorraVanState, turning each report item into a full-width
 * call report row followed by a divider. The class is itself a function on LazyListScope, so it
 * can be handed directly to a lazy list's content parameter. The state is captured when the
 * instance is built, so showing new items needs a new instance.
 */
package app.lorravan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import app.ui2.dividerVerticalPadding
import app.ui2.withHorizontalPadding as horizontalContentPadding

internal class LorraVanLazyContent(
    private val state: LorraVanState,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Rows are keyed by item id so that scroll position and row state follow their items when
        // the list changes. Ids must be unique, because Compose throws on duplicate keys.
        listScope.items(
            items = state.items,
            key = { it.id },
        ) { item ->
            CallReportItem(
                item = item,
                testTag = "LorraVanScreenReportItem${item.id}",
                modifier = Modifier.fillMaxWidth(),
            )
            // The divider's tag carries the item id, so every tag stays unique per row.
            HorizontalDivider(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RectangleShape,
                    )
                    .horizontalContentPadding()
                    .padding(vertical = dividerVerticalPadding)
                    .testTag("LorraVanScreenDividerItem${item.id}"),
            )
        }
    }
}
