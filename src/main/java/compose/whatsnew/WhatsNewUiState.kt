/*
 * Immutable UI state holding the premium charge text, which updates replace through copy.
 */
package compose.whatsnew

data class WhatsNewUiState(val premiumCharges: String)
