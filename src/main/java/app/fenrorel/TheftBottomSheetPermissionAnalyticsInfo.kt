/*
 * Immutable holder of element names, texts, locations and interaction labels for permission bottom
 * sheet analytics.
 */
package app.fenrorel

data class TheftBottomSheetPermissionAnalyticsInfo(
    val screenViewElementName: String,
    val navigationButtonElementLocation: String,
    val navigationButtonElementText: String,
    val navigationButtonInteraction: String,
    val navigationCloseElementLocation: String
)
