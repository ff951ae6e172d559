/*
 * Supplies one of ten analytics objects from a single injected provider, with caseIndex selecting
 * which one get() returns. Most cases wrap the provider's AnalyticsHelper in a newly constructed
 * object on every call. Cases 2 and 4 instead return the provider's own value, so whether that
 * object is shared is decided by the provider. Any index outside 0 to 8 falls through to the
 * UpgradePrompter case.
 */
package app.analytics7

import analytics.events.DeviceSecurityEvents
import app.analytics.events.UpgradePrompter
import app.analytics.events3.AnalyticsConfig
import app.analytics.events3.AnalyticsTrackerFactoryImpl
import app.analytics.events3.CallDetailsEvents
import app.analytics6.UserAttributeReporter
import app.analytics8.AnalyticsHelper
import app.holder.Wrapper
import app.support.AppUtils
import app.update.AppUpdateTracker
import alerts.dismiss.DismissAlertTelemetry
import app.analytics2.AnalyticsTracker

class AnalyticsComponentFactory(private val module: AppUtils, private val provider: javax.inject.Provider, private val caseIndex: Int) : dagger.internal.Factory {

    override fun get(): Any {
        return when (caseIndex) {
            0 -> {
                val helper = provider.get() as AnalyticsHelper
                AnalyticsTrackerFactoryImpl(helper)
            }
            1 -> {
                val helper = provider.get() as AnalyticsHelper
                Wrapper(helper)
            }
            2 -> {
                // No wrapping happens here: the provider must already yield an AppUpdateTracker,
                // and that exact instance is returned; a provider bound to another type fails the
                // cast with ClassCastException.
                provider.get() as AppUpdateTracker
            }
            3 -> {
                val helper = provider.get() as AnalyticsHelper
                CallDetailsEvents(helper)
            }
            4 -> {
                provider.get() as UserAttributeReporter
            }
            5 -> {
                val helper = provider.get() as AnalyticsHelper
                AnalyticsConfig(helper)
            }
            6 -> {
                val helper = provider.get() as AnalyticsHelper
                DeviceSecurityEvents(helper)
            }
            7 -> {
                val helper = provider.get() as AnalyticsHelper
                DismissAlertTelemetry(helper)
            }
            8 -> {
                val helper = provider.get() as AnalyticsHelper
                AnalyticsTracker(helper)
            }
            else -> {
                val helper = provider.get() as AnalyticsHelper
                UpgradePrompter(helper)
            }
        }
    }
}
