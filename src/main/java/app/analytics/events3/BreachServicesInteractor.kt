package app.analytics.events3

import account2.AccountSettingsProvider
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsListener

/**
 * The splash screen's view report: stateProvider gives the account state that the screen is shown
 * in, and analytics sends the screen event to the analytics back end.
 */
class BreachServicesInteractor(val stateProvider: StateProvider, val analytics: ScreenEventLog) {

    /** The account's status as the account settings hold it; empty before the account has one. */
    class StateProvider(private val accountProvider: AccountSettingsProvider) {
        fun currentState(): String = accountProvider.settings.accountStatus() ?: ""
    }

    /**
     * Sends a view event with the given attributes as its properties; a verbose one is sampled
     * as the server's verbosity setting says.
     */
    class ScreenEventLog(private val listener: AnalyticsListener) {
        fun logEvent(name: String, attributes: Map<String, String>, verbose: Boolean) {
            val builder = AnalyticsEvent.viewBuilder()
            builder.name = name
            builder.page = name
            builder.setProperties(attributes)
            val event = builder.build()
            if (verbose) {
                listener.trackWithVerbosity(event, AnalyticsListener.SamplingMode.SERVER_CONTROLLED_VERBOSE)
            } else {
                listener.track(event)
            }
        }
    }
}
