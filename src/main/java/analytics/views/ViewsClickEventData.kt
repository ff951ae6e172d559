/*
 * Builds the flat string map sent as a view-click analytics event. The four core fields are always
 * written. Each optional field is added only when it is non-null. Metadata is packed into one
 * "key=value&key=value" string.
 */
package analytics.views

/**
 * Analytics data for view click events.
 */
data class ViewsClickEventData(
    val screenName: String = "null",
    val appArea: String = "null",
    val objectType: String = "null",
    val elementText: String = "null",
    val interaction: String? = "null",
    val elementLocation: String? = null,
    val previousState: String? = null,
    val newState: String? = null,
    val responseCode: String? = null,
    val elementName: String? = null,
    val metadata: Map<String, String>? = null,
    val additionalAttributes: Map<String, String>? = null
) {
    /**
     * Later writes win on a shared key. So additionalAttributes can overwrite the four core keys
     * and response_code, and any later optional field overwrites a matching attribute key.
     */
    fun toMap(): HashMap<String, String> {
        val data = hashMapOf("screen_name" to screenName,
            "app_area" to appArea,
            "element.object_type" to objectType,
            "element.text" to elementText)
        responseCode?.let {
            data["response_code"] = it
        }
        additionalAttributes?.let {
            data.putAll(it)
        }
        elementLocation?.let {
            data["element.location"] = it
        }
        previousState?.let{
            data["previous_state"] = it
        }
        newState?.let{
            data["new_state"] = it
        }
        // interaction defaults to the string "null", not to Kotlin null. So it is only left out
        // when a caller passes null explicitly.
        interaction?.let{
            data["interaction"] = it
        }
        metadata?.let{
            // Entries are joined in the map's own iteration order, with no escaping. For example,
            // {a=1, b=2} becomes "a=1&b=2".
            val metadataStr = it.entries.joinToString("&") { entry -> "${entry.key}=${entry.value}" }
            data["meta_data"] = metadataStr
        }
        responseCode?.let {
            data["response_code"] = it
        }
        elementName?.let {
            data["element.name"] = it
        }
        return data
    }
}
