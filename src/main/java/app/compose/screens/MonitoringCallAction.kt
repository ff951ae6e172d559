/*
 * Dials the contact phone number, read as a string resource through the view model's document
 * repository and handed to appUtils.callPhoneNumber.
 */
package app.compose.screens

import app.passport.PassportDetailsViewModel
import com.att.mobilesecurity.R

internal class MonitoringCallAction(private val viewModel: PassportDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        vm.appUtils.callPhoneNumber(vm.documentRepository.getString(R.string.contact_us_phone))
    }
}
