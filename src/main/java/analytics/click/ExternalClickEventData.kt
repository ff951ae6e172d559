/*
 * Turns a clicked-element event into the flat string map returned by toAnalyticsMap. The four
 * defaulted fields and the link destination are always set, and the defaults are the literal text
 * "null". The metadata and location keys are added only when those values are non-null.
 */
package analytics.click

import app.account.EntryFormatter

/**
 * Represents data to be included in an analytics click event
 * when an element of the app was clicked.
 */
data class ExternalClickEventData(
    val screenName: String = "null",
    val appArea: String = "null",
    val objectType: String = "null",
    val elementText: String = "null",
    val elementLocation: String? = null,
    val linkDestination: String,
    val metaData: Map<String, String>? = null
) {
    fun toAnalyticsMap() = hashMapOf<String, String>(
        "screen_name" to screenName,
        "app_area" to appArea,
        "element.object_type" to objectType,
        "element.text" to elementText
    ).apply {
        set("link_destination", linkDestination)
        // Each entry is rendered by EntryFormatter, and the results are joined with "&" into one
        // "meta_data" value.
        metaData?.let { metaData ->
            set(
                "meta_data",
                metaData.entries
                    .joinToString("&", transform = EntryFormatter)
            )
        }
        // This key is left out entirely when no location is given.
        elementLocation?.let { location ->
            set("element.location", location)
        }
    }
}
