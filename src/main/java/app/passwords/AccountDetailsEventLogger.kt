/*
 * Turns each event name passed in into an analytics event, logged under the account details
 * screen's name through the view model.
 */
package app.passwords

import app.account.AppScreen

class AccountDetailsEventLogger(private val viewModel: AccountDetailsViewModel) : (String) -> Unit {

    /**
     * Logs [eventName] for the account details screen.
     */
    override operator fun invoke(eventName: String) {
        val screenName = AppScreen.ACCOUNT_DETAILS.value
        viewModel.analytics.logEvent(screenName, eventName)
    }
}
