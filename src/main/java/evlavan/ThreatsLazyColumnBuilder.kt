/*
 * Builds the content of a lazy column for one platform and category. It adds three items in a
 * fixed order: a header for the monitoring state, a detail card with the alerts, and a shared
 * closing item.
 */
package evlavan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform
import java.time.Instant

class ThreatsLazyColumnBuilder(
    private val monitoringState: SocialMediaMonitoringState?,
    private val columnScope: ColumnScope,
    private val platformSelected: SocialPlatform,
    private val threatCategory: ThreatCategory,
    private val alerts: List<SocialMediaMonitoringAlert>?,
    private val onSelect: (ThreatItemEvent) -> Unit,
    private val selectedTabIndex: MutableState<Boolean>,
    private val onTabSelected: (String?, SocialPlatform) -> Unit,
    private val formatTimestamp: (Instant) -> String
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        // The items are added without keys, so the list identifies them only by position.
        // Reordering these calls changes which content sits at each index.
        LazyColumn.item {
            ThreatHeaderItem(monitoringState, columnScope, platformSelected)
        }
        LazyColumn.item {
            threatsLazyItemContent(
                threatCategory = threatCategory,
                alerts = alerts,
                onSelect = onSelect,
                platformSelected = platformSelected,
                selectedTabIndex = selectedTabIndex,
                onTabSelected = onTabSelected,
                formatTimestamp = formatTimestamp
            )
        }
        // All builders share the same closing content from ThreatScreenSingletons. It is not
        // created again for each call.
        LazyColumn.item(content = ThreatScreenSingletons.lastItemContent)
    }
}
