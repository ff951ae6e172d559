/*
 * A callback that, when given true, stores the event name as the analytics context in account
 * settings; it always returns its input unchanged.
 */
package app.fenrorel

import account2.AccountSettingsValue

class AnalyticsEventReporter(
    private val viewModel: DalmeRoCardViewModel,
    private val eventName: String
) : (Boolean) -> Boolean {
    override fun invoke(isPermissionGranted: Boolean): Boolean {
        if (isPermissionGranted) {
            viewModel.emailRepository.setSettings(
                AccountSettingsValue(analyticsContextType = eventName)
            )
        }
        return isPermissionGranted
    }
}
