/*
 * Applies account settings to the survey result screen. A non-empty email tells the survey
 * preferences it is available, and isPremium is always set from the paid flag.
 */
package ui.surveyresult

import account2.AccountSettings
import kotlinx.coroutines.flow.update

internal class BreachNewsUpdater(
    private val viewModel: SurveyResultViewModel
) : (AccountSettings) -> Unit {
    override fun invoke(settings: AccountSettings) {
        // A null or empty email skips the call.
        if (!settings.email.isNullOrEmpty()) {
            viewModel.surveyPreferences.onEmailAvailable()
        }
        viewModel.state.update {
            it.copy(
                isPremium = settings.isPaid
            )
        }
    }
}
