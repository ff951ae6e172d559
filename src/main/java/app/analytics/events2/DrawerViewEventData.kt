/*
 * Holds the fields of one drawer-view analytics event and flattens them into a string map for the
 * analytics helper. Required keys are always written, and each optional field adds its key only
 * when it is non-null.
 */
package app.analytics.events2

import app.account.EntryFormatter

data class DrawerViewEventData(
    val screenName: String?,
    val appArea: String? = null,
    val objectType: String,
    val elementName: String?,
    val metaData: HashMap<String, String?>? = null,
    val responseCode: String? = null,
    val responseMessage: String? = null,
    val errorMessage: String? = null,
) {

    fun toAnalyticsMap() : HashMap<String, String> {
        // A null screenName becomes an empty string, while a null appArea becomes the literal text
        // "null", so these keys are always present.
        val map = hashMapOf(
            "screen_name" to (screenName ?: ""),
            "element.object_type" to objectType,
            "app_area" to (appArea ?: "null"),
        )

        elementName?.let { elementName ->
            map["element.name"] = elementName
        }

        // Entries are joined with "&" in the HashMap's iteration order, which is not fixed; a null
        // value is turned into the text "null" by toString before EntryFormatter gets it.
        metaData?.let { metaData ->

            val formattedMetaData = metaData.entries.joinToString(separator = "&") { (key, value) ->
                EntryFormatter(java.util.AbstractMap.SimpleEntry(key, value.toString()))
            }
            map["meta_data"] = formattedMetaData
        }

        // Response and error fields are copied only when they are set, so a plain view event has
        // none of these keys.
        responseCode?.let { responseCode ->
            map["response_code"] = responseCode
        }
        responseMessage?.let { responseMessage ->
            map["response_message"] = responseMessage
        }
        errorMessage?.let { errorMessage ->
            map["error_message"] = errorMessage
        }

        return map
    }

}
