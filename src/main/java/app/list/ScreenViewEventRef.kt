/*
 * Reports a screen name as a screen view through the view model's analytics.
 */
package app.list

class ScreenViewEventRef(private val receiver: AppListViewModel) : (kotlin.String) -> Unit {
    override operator fun invoke(screenName: String) {
        receiver.deviceAnalyticsEvent.trackScreenView(screenName, null)
    }
}
