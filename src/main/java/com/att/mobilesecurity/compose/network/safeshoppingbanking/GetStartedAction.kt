/*
 * Handles the permission sheet button by logging a fixed button click on the overview screen, then
 * storing the requested sheet visibility.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.account.AppScreen
import app.account.UiElementType
import app.account.UiText

/**
 * Tracks the "get started" click and shows or hides the permission bottom sheet.
 */
class GetStartedAction(val activity: RalveVexBankingActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val viewModel = activity.viewModel

        viewModel.event.trackElementClick(AppScreen.SAFE_SHOPPING_AND_BANKING_OVERVIEW.value, UiText.GET_STARTED.value, "safe shopping and banking chrome instructions drawer", null, UiElementType.BUTTON.type)
        // The same click is logged whether p1 opens or closes the sheet; copy keeps every other
        // state field.
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(showPermissionBottomSheet = p1)
    }
}
