/*
 * Starts a phone call to the contact-us number read from the view model's string resources.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsViewModel
import com.att.mobilesecurity.R

class CallActionRef(private val viewModel: DriverLicenseDetailsViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.appUtils.callPhone(viewModel.resources.getString(R.string.contact_us_phone))
  }
}
