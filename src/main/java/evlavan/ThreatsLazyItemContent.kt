/*
 * Lazy-list item that adds top spacing and then wraps ThreatDetailCardContent in the base card.
 * Every argument is passed through unchanged.
 */
package evlavan

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.calbetra.SocialMediaMonitoringAlert
import app.calbetra.SocialPlatform
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.Dimens
import java.time.Instant

@Composable
public fun LazyItemScope.threatsLazyItemContent(
    threatCategory: ThreatCategory,
    alerts: List<SocialMediaMonitoringAlert>?,
    onSelect: (ThreatItemEvent) -> Unit,
    platformSelected: SocialPlatform,
    selectedTabIndex: MutableState<Boolean>,
    onTabSelected: (String?, SocialPlatform) -> Unit,
    formatTimestamp: (Instant) -> String
) {
    Spacer(
        modifier = Modifier.height(Dimens.cardTopSpacing)
    )
    // ThreatDetailCardContent extends ColumnScope, so it relies on the card's content lambda to
    // supply a column receiver.
    ActiveArmorBaseCard {
        ThreatDetailCardContent(
            threatCategory = threatCategory,
            alerts = alerts,
            onSelect = onSelect,
            platformSelected = platformSelected,
            selectedTabIndex = selectedTabIndex,
            onTabSelected = onTabSelected,
            formatTimestamp = formatTimestamp
        )
    }
}
