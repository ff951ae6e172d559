/*
 * Click handler that first reports a "Delete" button event for the delete phone confirmation
 * prompt, then calls the confirm-delete callback.
 */
package app.phonedetails

import app.account.UiElementType

class DeletePhoneClick(
    private val confirmDeletePhoneClick: () -> Unit,
    private val onTrackEvent: (String, String, String) -> Unit
) : () -> Unit {
    override fun invoke(): Unit {
        onTrackEvent(
            UiElementType.BUTTON.type,
            "Delete",
            "delete phone confirmation prompt"
        )
        confirmDeletePhoneClick()
    }
}
