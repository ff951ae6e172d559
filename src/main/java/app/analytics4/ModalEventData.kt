/*
 * Builds the string map sent to analytics for a modal. Screen name, object type and app area are
 * always present. The element name and the metadata entries are added only when they are non-null.
 */
package app.analytics4

import app.account.EntryFormatter
import app.account.UiElementType

/**
 * Analytics data describing a modal.
 */
internal data class ModalEventData(
    val screenName: String?,
    val appArea: String? = null,
    val objectType: String = UiElementType.MODAL.type,
    val elementName: String?,
    val metaData: Map<String, String>? = null,
) {
    /**
     * A null screen name becomes an empty string, but a null app area becomes the literal text
     * "null".
     */
    fun toAnalyticsMap() = hashMapOf(
        "screen_name" to screenName.orEmpty(),
        "element.object_type" to objectType,
        "app_area" to (appArea ?: "null"),
    ).apply {
        elementName?.let {
            put("element.name", it)
        }
        // The metadata entries are each formatted by EntryFormatter and joined with "&" into one
        // value.
        metaData?.also { meta ->
            put(
                "meta_data",
                meta.entries.joinToString(separator = "&", transform = EntryFormatter),
            )
        }
    }
}
