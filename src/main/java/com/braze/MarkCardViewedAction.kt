/*
 * Marks a card as viewed by validating the ID, queuing a card-viewed event with the message
 * manager, and then recording the view in card storage.
 */
package com.braze

import com.braze.support.BrazeLogger.Priority.W
import com.braze.support.BrazeLogger.brazelog
import core.app.AppEvent

internal class MarkCardViewedAction(
    private val cardId: String?,
    private val braze: Braze
) : () -> Unit {

    fun markCardViewed() {
        // A null or blank ID stops here with a warning, so neither the event queue nor storage is
        // touched.
        if (cardId.isNullOrBlank()) {
            braze.brazelog(W) { CardIdBlankMessage() }
            return
        }

        // If no event is created, the view is still recorded in storage.
        AppEvent.createCardViewedEvent(cardId)?.let { event ->
            braze.udm.getMessageManager().add(event)
        }

        braze.udm.getCardStorage().markCardAsViewed(cardId)
    }

    override fun invoke() = markCardViewed()
}
