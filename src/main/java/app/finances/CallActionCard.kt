/*
 * Click action that reads the contact_us_phone string through the card details view model's
 * screenAnalytics and passes it to appUtils.callPhone.
 */
package app.finances

import app.creditcard.CreditCardDetailsViewModel
import com.att.mobilesecurity.R

class CallActionCard(
    private val viewModel: CreditCardDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        val contactUsPhoneNumber = viewModel.screenAnalytics.getString(R.string.contact_us_phone)
        viewModel.appUtils.callPhone(contactUsPhoneNumber)
    }
}
