/*
 * Dials the contact phone number, reading it through the view model's string provider and dialing
 * through its app utilities.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsViewModel
import com.att.mobilesecurity.R

class OnCallActionFunction(
    private val viewModel: HealthInsuranceDetailsViewModel,
) : () -> Unit {

    override fun invoke() {
        val on =
            viewModel.stringProvider.getString(R.string.contact_us_phone)
        viewModel.appUtils.dial(on)
    }
}
