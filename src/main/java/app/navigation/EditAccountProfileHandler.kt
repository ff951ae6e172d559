/*
 * Sends an analytics view event for the edit account profile screen, with parameters the view
 * model builds from the given view name.
 */
package app.navigation

import accountdetails.AccountProfileViewModel
import analytics.ScreenName

class EditAccountProfileHandler(
    private val viewModel: AccountProfileViewModel,
) : (String) -> Unit {
    override fun invoke(viewName: String) {
        val screenName = ScreenName.EDIT_ACCOUNT_PROFILE.value
        val analyticsParams = viewModel.buildAnalyticsParams(viewName)
        viewModel.settingsClickAndViewEvents.sendViewEvent(screenName, analyticsParams)
    }
}
