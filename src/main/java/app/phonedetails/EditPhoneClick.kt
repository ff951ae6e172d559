/*
 * Click handler that reports an "Edit" button event for the edit phone details screen before
 * calling the edit callback.
 */
package app.phonedetails

import app.account.UiElementType

class EditPhoneClick(
  private val editPhoneClick: () -> Unit, private val onTrackEvent: (String, String, String) -> Unit
) : () -> Unit {
  override fun invoke() {
    onTrackEvent(
        UiElementType.BUTTON.type, "Edit", "edit phone details screen"
    )
    editPhoneClick()
  }
}
