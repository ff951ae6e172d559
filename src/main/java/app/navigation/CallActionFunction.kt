/*
 * Starts a phone call through the view model's app utilities, using the number held in the
 * contact_us_phone string resource.
 */
package app.navigation

import com.att.mobilesecurity.R
import personalinfo.PersonalInformationViewModel

internal class CallActionFunction(private val viewModel: PersonalInformationViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.appUtils.makePhoneCall(viewModel.stringProvider.getString(R.string.contact_us_phone))
    }
}
