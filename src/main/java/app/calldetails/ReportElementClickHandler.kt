/*
 * Logs a modal event for the named element, filed under the call-details screen and the
 * calls-and-texts flow step.
 */
package app.calldetails

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics4.ModalEventData

class ReportElementClickHandler(private val viewModel: CallDetailsViewModel) : (String) -> Unit {
  override fun invoke(elementName: String) {
    val screenName = AppScreen.CALL_DETAILS.value
    val events = viewModel.callDetailsViewEvent
    val map = ModalEventData(
      screenName,
      FlowStep.CALLS_AND_TEXTS.value,
      UiElementType.MODAL.type,
      elementName,
    ).toMap()
    // Unlike the click trackers, this goes through logEvent and passes no extra flag.
    events.tracker.logEvent(map)
  }
}
