/*
 * Reports a plain view of a calls-and-texts screen by building a screen-view record with no
 * metadata and sending it under the same event name that CallDetailsEvents uses.
 */
package app.analytics.events3

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics8.AnalyticsHelper

class CallsScreenEvents(
  private val client: AnalyticsHelper,
) {

  fun trackCallsScreen(screenName: AppScreen) {
    val map = ScreenViewEventData(
      screenName = screenName.value,
      appArea = FlowStep.CALLS_AND_TEXTS.value,
      objectType = UiElementType.SCREEN.type
    ).toMap()

    client.trackEventWithOptions("Calls and Texts Screen", map, withoutDefaults = false)
  }
}
