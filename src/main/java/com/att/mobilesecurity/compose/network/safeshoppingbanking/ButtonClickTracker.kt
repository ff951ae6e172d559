package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.account.UiElementType

/**
 * Tracks a click on an element; the element type defaults to a button.
 */
class ButtonClickTracker(val activity: RalveVexBankingActivity) : (String?, String?, String?, String?, String?) -> Unit {
    override fun invoke(p1: String?, p2: String?, p3: String?, p4: String?, p5: String?) {
        val viewModel = activity.viewModel

        // Arguments are reordered: p2 goes fourth, after p3 and p4, and a null p5 falls back to
        // the button type.
        viewModel.event.trackElementClick(p1, p3.toString(), p4.toString(), p2, p5 ?: UiElementType.BUTTON.type)
    }
}
