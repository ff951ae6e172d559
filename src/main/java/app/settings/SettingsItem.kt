package app.settings

import app.navigation2.ScreenRoute

/**
 * One row of the settings list: its title, the value shown under it (if any) and where a tap on
 * it leads (null for a row that only shows its value).
 */
data class SettingsItem(
    val title: String,
    val subtitle: String?,
    val destination: ScreenRoute?,
    val showsPrivacyChoices: Boolean = false,
)
