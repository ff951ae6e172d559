/*
 * Callback that logs a screen view for the main credit cards list through the view model's
 * analytics logger, passing null as the second argument.
 */
package app.finances

import app.account.AppScreen

class ScreenViewAction
constructor(
    private val viewModel: IdentityViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.idAndPasswordAnalyticsEvent.logScreenView(
            AppScreen.CREDIT_CARDS_LIST_MAIN.value,
            null
        )
    }
}
