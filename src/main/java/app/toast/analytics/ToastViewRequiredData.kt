package app.toast.analytics

import app.account.UiElementType

/**
 * Analytics data of a toast view: the screen it shows on, the app area and, where the screen
 * gives them, the toast's name, its place on the screen and the response code it reports.
 */
data class ToastViewRequiredData(
    val screenName: String?,
    val appArea: String? = null,
    val responseCode: Int? = null,
    val elementLocation: String? = null,
    val elementName: String? = null,
) {
    /**
     * A null screenName becomes "", a null appArea the text "null", as in the other view events;
     * the optional keys are left out when null.
     */
    fun toAnalyticsMap(): HashMap<String, String> {
        val map = hashMapOf(
            "screen_name" to screenName.orEmpty(),
            "element.object_type" to UiElementType.TOAST.type,
            "app_area" to (appArea ?: "null"),
        )
        elementName?.let { map["element.name"] = it }
        elementLocation?.let { map["element.location"] = it }
        responseCode?.let { map["response_code"] = it.toString() }
        return map
    }
}
