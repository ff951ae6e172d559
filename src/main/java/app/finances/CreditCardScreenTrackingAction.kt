/*
 * Records a view of the credit card detail screen, passing the view model's breach analytics
 * parameters as the session params.
 */
package app.finances

import app.account.AppScreen
import app.creditcard.CreditCardDetailsViewModel

private class CreditCardScreenTrackingAction(
    private val creditCardViewModel: CreditCardDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        creditCardViewModel.idAndPasswordAnalyticsEvent.trackScreen(
            eventValue = AppScreen.CREDIT_CARD_DETAIL.value,
            masSessionParams = creditCardViewModel.breachAnalyticsParams()
        )
    }
}
