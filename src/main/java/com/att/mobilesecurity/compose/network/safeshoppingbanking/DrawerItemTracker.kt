/*
 * Reports a drawer element on the overview screen to the view model's tracker as a request map.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.animation.StyleHelpers

/**
 * Tracks a drawer element shown on the Safe Shopping and Banking overview.
 */
class DrawerItemTracker(val activity: RalveVexBankingActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        val viewModel = activity.viewModel

        val event = viewModel.event
        val screen = AppScreen.SAFE_SHOPPING_AND_BANKING_OVERVIEW.value
        val type = UiElementType.DRAWER.type
        // The map is built from the overview screen name, the network flow step, the drawer type
        // and the given text, with the last slot left null.
        event.tracker.trackDrawer(
            StyleHelpers.buildRequestMap(
                screen,
                FlowStep.NETWORK.value,
                type,
                p1,
                null
            )
        )
    }
}
