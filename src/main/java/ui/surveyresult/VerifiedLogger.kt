/*
 * Passes its boolean through unchanged. When the value is true, it first saves the given email
 * into the settings store.
 */
package ui.surveyresult

import account2.AccountSettingsValue

internal class VerifiedLogger(
    private val viewModel: SurveyResultViewModel,
    private val email: String
) : (Boolean) -> Boolean {
    override fun invoke(b: Boolean): Boolean {
        if (b) {
            // Only the fifth argument, the email, is set. Every other field of the settings value
            // is null.
            viewModel.settingsStore.setSettings(
                AccountSettingsValue(
                    null, null, null, null, email, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null
                )
            )
        }
        return b
    }
}
