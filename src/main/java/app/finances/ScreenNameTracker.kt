/*
 * Logs a screen view with the given name through the add-card view model's analytics, passing null
 * as the second argument.
 */
package app.finances

import app.addcreditcard.CreditCardViewModel

class ScreenNameTracker(
    private val viewModel: CreditCardViewModel
) : (String) -> Unit {
        override fun invoke(screenName: String) {
        viewModel.getAnalytics().logScreenView(screenName, null)
    }
}
