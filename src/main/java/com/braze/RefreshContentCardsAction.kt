/*
 * Handles a Content Cards refresh request in one of two ways: the cache path publishes the
 * manager's cached cards to external subscribers as an updated event, and the other path asks the
 * message manager for a forced refresh. The forced refresh runs only when the configuration
 * enables Content Cards; otherwise the request is only logged.
 */
package com.braze

import com.braze.events.ContentCardsUpdatedEvent
import com.braze.support.BrazeLogger.brazelog

internal class RefreshContentCardsAction(
    private val requestFromCache: Boolean,
    private val braze: Braze
) : () -> Unit {

    fun requestContentCardsRefresh() {
        // The cache path skips the enabled check, so it publishes even when Content Cards are
        // disabled.
        if (requestFromCache) {
            val event = braze.udm.getContentCardManager().getCachedCardsAsEvent()
            braze.externalIEventMessenger.publish(event, ContentCardsUpdatedEvent::class.java)
        } else {
            if (braze.udm.getConfigurationProvider().isContentCardsEnabled) {
                // The third parameter keeps its default value
                braze.udm.getMessageManager().refreshContentCards(
                    braze.udm.getContentCardManager().getLastCardUpdate(),
                    braze.udm.getContentCardManager().getLastCardSync(),
                    forceRefresh = true
                )
            } else {
                braze.brazelog { ContentCardsDisabledMessage() }
            }
        }
    }

    override fun invoke() = requestContentCardsRefresh()
}
