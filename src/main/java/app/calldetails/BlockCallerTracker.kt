/*
 * Logs a click event for the block-caller prompt shown after reporting, placing the given element
 * text and interaction under the call-details screen, the calls-and-texts flow step and the text
 * element type.
 */
package app.calldetails

import app.account.AppScreen
import app.account.UiElementType
import app.account.FlowStep
import analytics.views.ViewsClickEventData

class BlockCallerTracker(private val viewModel: CallDetailsViewModel) : (String, String) -> Unit {
  override fun invoke(elementText: String, interaction: String) {
    val screenName = AppScreen.CALL_DETAILS.value
    val objectType = UiElementType.TEXT.type
    val events = viewModel.callDetailsViewEvent
    val map = ViewsClickEventData(
      screenName,
      FlowStep.CALLS_AND_TEXTS.value,
      objectType,
      elementText,
      interaction,
      "block caller after reporting prompt modal",
    ).toMap()
    events.tracker.logClickEvent(map, false)
  }
}
