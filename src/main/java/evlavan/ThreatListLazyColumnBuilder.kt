/*
 * Adds one lazy list item per threat category entry to a LazyListScope and hands
 * CategoryItemLazyLambda the entries, click callback, list index and full map.
 */
package evlavan

import androidx.compose.foundation.lazy.LazyListScope
import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialPlatform

internal class ThreatListLazyColumnBuilder(
    private val alertsByPlatform: Map<ThreatCategory, Map<SocialPlatform, List<SocialMediaMonitoringAlert>>>,
    private val onAlertClick: (ScreenEvent) -> Unit,
    private val listIndex: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The entries are copied into a list so each item index maps to one category, in the map's
        // iteration order; with a null key, items are identified by position.
        val categoryEntries = alertsByPlatform.entries.toList()
        scope.items(
            count = categoryEntries.size,
            key = null,
            contentType = QuareTorUiState(categoryEntries),
            itemContent = CategoryItemLazyLambda(categoryEntries, onAlertClick, listIndex, alertsByPlatform),
        )
    }
}
