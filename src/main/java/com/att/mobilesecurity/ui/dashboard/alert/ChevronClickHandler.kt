/*
 * Handles a chevron click: it reports a tracking event for the active threats list with a fixed
 * flow step and label, then runs the completion callback.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import app.account.UiElementType

class ChevronClickHandler(
    private val onComplete: () -> Unit,
    private val onTrackEvent: (
        elementType: String, flowStep: String, buttonLabel: String
    ) -> Unit
) : () -> Unit {

    override fun invoke() {
        val elementType = UiElementType.CHEVRON
        onTrackEvent(elementType.type, "Threat found", "active threats list")
        onComplete()
    }
}
