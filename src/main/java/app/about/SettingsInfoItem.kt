/*
 * Pairs a row's title string resource with its navigation route and optional icon.
 */
package app.about

data class SettingsInfoItem(
    val titleId: Int,
    val action: NavRoute,
    val extraIcon: Int?
)
