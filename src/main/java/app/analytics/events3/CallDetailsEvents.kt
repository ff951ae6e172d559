/*
 * Builds analytics payloads for the call details screen and its taps from a CallDetailsMetaData
 * snapshot. Both tracking methods first flatten the snapshot with toMetaDataMap into two joined
 * strings. They then wrap those strings in a click record or a screen-view record and hand the
 * resulting map to AnalyticsHelper. The app area is always calls-and-texts.
 */
package app.analytics.events3

import app.account.AppScreen
import app.account.EntryFormatter
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import analytics.views.ViewsClickEventData
import app.analytics8.AnalyticsHelper
import java.io.Serializable

class CallDetailsEvents(private val client: AnalyticsHelper) {
  /**
   * toMetaDataMap reads mapRecentActivitiesCount only through three fixed keys, so any other keys
   * are ignored, and callFilterSubCategory is never read there.
   */
  data class CallDetailsMetaData(
    val isInContact: Boolean,
    val isPrivate: Boolean,
    val sentToVoiceMail: Boolean,
    val isBlocked: Boolean,
    val isOnMyBlockedList: Boolean,
    val recentActivityCountAll: Int,
    val mapRecentActivitiesCount: HashMap<String, Int>,
    val reportsCount: Int,
    val callFilterSettings: String,
    val callFilterCategory: String,
    val callFilterSubCategory: String?,
  ) : Serializable

  fun toMetaDataMap(
    meta: CallDetailsMetaData,
  ): HashMap<String, String> {
    val metaData = hashMapOf(
      "contact" to meta.isInContact.toString(),
      "private" to meta.isPrivate.toString(),
      "sent_to_voicemail" to meta.sentToVoiceMail.toString(),
      "blocked" to meta.isBlocked.toString(),
      "on_my_blocked_list" to meta.isOnMyBlockedList.toString(),
      "call_filter_setting" to meta.callFilterSettings,
      "call_filter_category" to meta.callFilterCategory
    )
    val map = meta.mapRecentActivitiesCount
    // A key missing from the activity map counts as zero, so an empty map yields "0" for
    // voicemail, flagged and blocked, while the all-count still comes from recentActivityCountAll.
    val recentActivity = hashMapOf(
      "recent_activity.all.count" to meta.recentActivityCountAll.toString(),
      "recent_activity.sent_to_voicemail.count" to map.getOrDefault(
        "recent_activity.sent_to_voicemail.count",
        0
      ).toString(),
      "recent_activity.flagged.count" to map.getOrDefault(
        "recent_activity.flagged.count",
        0
      ).toString(),
      "recent_activity.blocked" to map.getOrDefault("recent_activity.blocked", 0).toString(),
      "reports.count" to meta.reportsCount.toString()
    )
    // Returns exactly two entries, each group's entries formatted by EntryFormatter and joined
    // with "&"; HashMap iteration order is unspecified, so pair order inside each string is not
    // fixed.
    return hashMapOf(
      "meta_data" to metaData.entries.joinToString("&", transform = EntryFormatter),
      "recent_activity" to recentActivity.entries.joinToString("&", transform = EntryFormatter)
    )
  }

  /**
   * By default the event is a BUTTON in the "contact info card" on CALL_CONTACT_DETAILS, with null
   * previous and new states unless the caller passes them.
   */
  fun trackCallDetailsInteraction(
    meta: CallDetailsMetaData,
    elementText: String?,
    uiInteraction: UserAction2,
    elementLocation: String? = "contact info card",
    screenName: AppScreen = AppScreen.CALL_CONTACT_DETAILS,
    previousState: String? = null,
    newState: String? = null,
    elementObjectType: UiElementType = UiElementType.BUTTON,
  ) {
    val map = toMetaDataMap(meta)
    val clickEvent = ViewsClickEventData(
      screenName = screenName.value,
      appArea = FlowStep.CALLS_AND_TEXTS.value,
      objectType = elementObjectType.type,
      elementName = elementText,
      uiInteraction = uiInteraction.value,
      elementLocation = elementLocation,
      previousState = previousState,
      newState = newState,
      metaData = map
    )
    // Clicks go through trackUiInteraction, while the screen views in this class use
    // trackEventWithOptions.
    client.trackUiInteraction(clickEvent.toMap(), withoutDefaults = false)
  }

  fun trackCallDetailsScreen(
    screenName: AppScreen,
    meta: CallDetailsMetaData,
  ) {
    val metaData = toMetaDataMap(meta)
    // The flattened map is passed as additionalAttributes, so "meta_data" and "recent_activity"
    // become top-level keys instead of being joined a second time as metaData would be.
    val map = ScreenViewEventData(
      screenName = screenName.value,
      appArea = FlowStep.CALLS_AND_TEXTS.value,
      objectType = UiElementType.SCREEN.type,
      additionalAttributes = metaData,
    ).toMap()

    // This event name is shared with CallsScreenEvents.
    client.trackEventWithOptions("Calls and Texts Screen", map, withoutDefaults = false)
  }
}
