/*
 * Reports that a modal was shown, passing the caller's screen name and app area through unchanged;
 * title and body become a joined meta_data string.
 */
package app.analytics.events3

import app.account.UiElementType
import app.analytics8.AnalyticsHelper

class ModalEvents(
  private val client: AnalyticsHelper,
) {
  fun trackModal(
    screenName: String,
    appArea: String,
    title: String,
    body: String
  ) {
    val metaData = hashMapOf(
      "title_text" to title,
      "body_text" to body
    )
    // The element name is fixed as "subscription conversion" for every modal sent here.
    val modalEventData = ScreenViewEventData(
      screenName = screenName,
      appArea = appArea,
      objectType = UiElementType.MODAL.type,
      elementName = "subscription conversion",
      metaData = metaData
    ).toMap()

    client.trackEventWithOptions("Modal", modalEventData, withoutDefaults = false)
  }
}
