/*
 * Reports an error screen view. The code and the user-facing message go into metaData, which
 * ScreenViewEventData joins into one "meta_data" string, and the event is sent as "Screen".
 */
package app.analytics.events3

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics8.AnalyticsHelper

class ErrorEvents(
  private val client: AnalyticsHelper,
) {
  fun trackErrorScreen(errorCode: String, errorMsg: String) {
    val metaData = hashMapOf(
      "error_code" to errorCode,
      "user_friendly_message" to errorMsg
    )
    // The screen is always SERVICE_NOT_ELIGIBLE and the area is FlowStep.NULL, whatever error code
    // is passed.
    val eventData = ScreenViewEventData(
      screenName = AppScreen.SERVICE_NOT_ELIGIBLE.value,
      appArea = FlowStep.NULL.value,
      objectType = UiElementType.SCREEN.type,
      metaData = metaData,
    ).toMap()

    client.trackEventWithOptions("Screen", eventData, withoutDefaults = false)
  }
}
