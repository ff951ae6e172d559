/*
 * Flattens drawer analytics data into a string map for event reporting.
 */
package analytics

import app.account.EntryFormatter

data class DrawerEventData(
    val screenName: String?,
    val appArea: String?,
    val objectType: String,
    val elementName: String?,
    val metaData: Map<String, String>?,
) {
    fun toEventMap(): HashMap<String, String> {
        val eventMap =
            hashMapOf(
                "screen_name" to (screenName ?: ""),
                "element.object_type" to objectType,
                "app_area" to (appArea ?: "null"),
            )
        // The element.name and meta_data keys are written only when their values exist, so those
        // keys are absent rather than empty.
        if (elementName != null) {
            eventMap["element.name"] = elementName
        }
        if (metaData != null) {
            // Each entry is formatted by EntryFormatter and the results are joined with "&". For
            // example, two entries give one string with a single "&" between them.
            val metaDataString = metaData.entries.joinToString("&", transform = EntryFormatter)
            eventMap["meta_data"] = metaDataString
        }
        return eventMap
    }
}
