/*
 * Click action that reads the contact_us_phone string through the bank details view model's
 * resource provider and passes it to appUtils.callPhone.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel
import com.att.mobilesecurity.R

class CallActionBank(
    private val viewModel: BankAccountDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        val contactUsPhoneNumber = viewModel.resourceProvider.getString(R.string.contact_us_phone)
        viewModel.appUtils.callPhone(contactUsPhoneNumber)
    }
}
