/*
 * Records a modal screen-view analytics event for the contacts permission prompt on the calls
 * dashboard. It then asks the fragment's permission handler to request the fragment's required
 * permissions through its activity wrapper.
 */
package app.calls.dashboard

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData

class RequestContactsPermissionAction(
  private val fragment: WelviRoFragment,
) : Function0<Unit> {

  override fun invoke() {
    val screenViewEvent = fragment.viewModel.contactPermissionScreenViewEvent
    // The event map combines the dashboard screen, the calls-and-texts flow step, the modal
    // element type and a fixed element name.
    val eventData = ScreenViewEventData(
      AppScreen.CALLS_DASHBOARD.value,
      FlowStep.CALLS_AND_TEXTS.value,
      UiElementType.MODAL.type,
      elementName = "request os contacts access permission prompt",
    ).toMap()
    screenViewEvent.analytics.trackEvent("Modal", eventData, false)
    fragment.permissionsRequestHandler.requestPermissions(
      fragment.permissionsActivityWrapper,
      fragment.requiredPermissions,
      true,
    )
  }
}
