/*
 * Records a screen view for email details, passing the screen's AppScreen value both as the name
 * and to analyticsParams.
 */
package app.navigation

import app.account.AppScreen
import personalinfo.PersonalInformationViewModel

class EmailDetailsAction(
    private val viewModel: PersonalInformationViewModel
) : Function0<Unit> {

    override fun invoke() {
        val value = AppScreen.EMAIL_DETAILS.value
        viewModel.idAndPasswordAnalyticsEvent.trackScreenView(value, viewModel.analyticsParams(value))
    }

}
