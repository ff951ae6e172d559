/*
 * Reads the contact_us_phone string resource through the view model's resource provider and passes
 * that number to appUtils.callNumber.
 */
package app.navigation

import app.phonedetails.PhoneDetailsViewModel
import com.att.mobilesecurity.R

class CallActionHandler(
    private val phoneDetailsViewModel: PhoneDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        val phone = phoneDetailsViewModel.resourceProvider.getString(R.string.contact_us_phone)
        phoneDetailsViewModel.appUtils.callNumber(phone)
    }
}
