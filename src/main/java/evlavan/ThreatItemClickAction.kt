/*
 * Click handler for a threat item. It first reports the account ID and platform through
 * onTabSelected, which may pass a null ID. It then sends an open-account event with the platform,
 * category and tab label.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringState
import app.calbetra.SocialPlatform

class ThreatItemClickAction(
    private val onTabSelected: (String?, SocialPlatform) -> Unit,
    private val monitoringState: SocialMediaMonitoringState?,
    private val platformSelected: SocialPlatform,
    private val onSelect: (ThreatItemEvent) -> Unit,
    private val threatCategory: ThreatCategory,
    private val currentTabLabel: String
): () -> Unit {
    override fun invoke() {
        // The ID is null when either the state or its account is null. It is passed on without any
        // check.
        val accountId = monitoringState?.account?.accountId
        onTabSelected(accountId, platformSelected)

        val event = ThreatItemEvent.OpenAccountClickEvent(
            platformSelected,
            threatCategory,
            currentTabLabel
        )
        onSelect(
            event
        )
    }

}
