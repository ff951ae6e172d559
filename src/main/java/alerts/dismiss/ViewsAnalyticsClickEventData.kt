/*
 * Turns one click event's fields into a string map for analytics. The four fixed keys are always
 * present, and each optional key is added only when its value is non-null.
 */
package alerts.dismiss

import app.account.EntryFormatter

data class ViewsAnalyticsClickEventData(
    val screenName: String,
    val appArea: String,
    val elementText: String,
    val objectType: String,
    val elementLocation: String?,
    val previousState: String? = null,
    val newState: String? = null,
    val interaction: String?,
    val metaData: Map<String, String>?
) {
    fun toAnalyticsMap(): HashMap<String, String> {
        val analyticsMap = hashMapOf<String, String>(
            "screen_name" to screenName,
            "app_area" to appArea,
            "element.text" to elementText,
            "element.object_type" to objectType,
        )
        elementLocation?.let { analyticsMap["element.location"] = it }
        previousState?.let { analyticsMap["previous_state"] = it }
        newState?.let { analyticsMap["new_state"] = it }
        interaction?.let { analyticsMap["interaction"] = it }
        // Metadata entries are formatted by EntryFormatter and joined with "&". An empty but
        // non-null map still adds meta_data, as an empty string.
        metaData?.let {
            val meta = it.entries.joinToString("&", transform = EntryFormatter)
            analyticsMap["meta_data"] = meta
        }

        return analyticsMap
    }
}
