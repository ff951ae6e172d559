/*
 * Holds the app and luci version strings; each defaults to empty.
 */
package app.profile2

data class AppInfoUiState(val appVersion: String = "", val luciVersion: String = "")
