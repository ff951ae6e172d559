/*
 * Flattens a screen-view record into a string map for analytics calls, where an optional field
 * adds its key only when it is non-null.
 */
package app.analytics.events3

import app.account.EntryFormatter

data class ScreenViewEventData(
  val screenName: String?,
  val appArea: String? = null,
  val objectType: String,
  val autofillLocation: String? = null,
  val elementName: String? = null,
  val elementLocation: String? = null,
  val metaData: Map<String, String>? = null,
  val additionalAttributes: Map<String, String>? = null,
) {
  fun toMap(): HashMap<String, String> {
    // A null screenName becomes "", but a null appArea becomes the literal text "null".
    val eventMap = hashMapOf(
      "screen_name" to (screenName ?: ""),
      "element.object_type" to objectType,
      "app_area" to (appArea ?: "null")
    ).apply {
      // Because these entries are put after the base keys, an attribute named "screen_name" would
      // overwrite it, and a later metaData put would overwrite an attribute named "meta_data".
      additionalAttributes?.let { putAll(it) }
      elementName?.let { put("element.name", it) }
      elementLocation?.let {
        put("element.location", it)
      }
      metaData?.let {
        // Unlike additionalAttributes, the metaData entries collapse into a single "&"-joined
        // value.
        val value = it.entries.joinToString("&", transform = EntryFormatter)
        put("meta_data", value)
      }
      autofillLocation?.let {
        put("autofill_location", it)
      }
    }
    return eventMap
  }
}
