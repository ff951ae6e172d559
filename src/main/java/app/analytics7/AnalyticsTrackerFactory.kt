/*
 * Returns one of thirteen analytics trackers and holders, selected by the fixed caseIndex, using a
 * single injected provider that is read on each get() call. Eleven cases wrap the provider's
 * AnalyticsHelper in a freshly constructed object, so each call yields a new instance. Cases 4 and
 * 12 instead hand back the provider's own DeviceStatusCollector or PrefsUserAttributeHelper.
 */
package app.analytics7

import app.analytics.events.ConfigHolder
import analytics.events.DeviceFeatureTracker
import app.analytics.events2.DrawerEventTracker
import app.analytics.events3.AnalyticsTracker
import app.analytics.events3.AnalyticsTracker3
import app.analytics.events3.NavigationEvents
import app.analytics.events3.SettingsTracker
import app.analytics.password.PasswordAccountAnalytics
import app.analytics4.SettingsHolder
import app.analytics4.SettingsProvider
import app.analytics6.PrefsUserAttributeHelper
import app.analytics8.AnalyticsHelper
import app.analytics8.DeviceStatusCollector
import app.analytics8.ElementAnalyticsLogger
import app.support.AppUtils

class AnalyticsTrackerFactory(private val module: AppUtils, private val provider: javax.inject.Provider, private val caseIndex: Int) : dagger.internal.Factory {

    override fun get(): Any {
        return when (caseIndex) {
            0 -> {
                val helper = provider.get() as AnalyticsHelper
                ConfigHolder(helper)
            }
            1 -> {
                val helper = provider.get() as AnalyticsHelper
                // This AnalyticsTracker comes from app.analytics.events3. Other factories in this
                // package construct classes with the same simple name from app.analytics2 and
                // app.analytics8, so the imports decide which one is built.
                AnalyticsTracker(helper)
            }
            2 -> {
                val helper = provider.get() as AnalyticsHelper
                SettingsHolder(helper)
            }
            3 -> {
                val helper = provider.get() as AnalyticsHelper
                SettingsTracker(helper)
            }
            4 -> {
                // For this case the provider must be bound to DeviceStatusCollector. The value is
                // returned without wrapping, and no AnalyticsHelper is involved.
                provider.get() as DeviceStatusCollector
            }
            5 -> {
                val helper = provider.get() as AnalyticsHelper
                ElementAnalyticsLogger(helper)
            }
            6 -> {
                val helper = provider.get() as AnalyticsHelper
                DeviceFeatureTracker(helper)
            }
            7 -> {
                val helper = provider.get() as AnalyticsHelper
                PasswordAccountAnalytics(helper)
            }
            8 -> {
                val helper = provider.get() as AnalyticsHelper
                SettingsProvider(helper)
            }
            9 -> {
                val helper = provider.get() as AnalyticsHelper
                NavigationEvents(helper)
            }
            10 -> {
                val helper = provider.get() as AnalyticsHelper
                DrawerEventTracker(helper)
            }
            11 -> {
                val helper = provider.get() as AnalyticsHelper
                AnalyticsTracker3(helper)
            }
            else -> {
                // Every index not matched above, including negative ones, ends here, so the
                // provider must yield a PrefsUserAttributeHelper for those.
                provider.get() as PrefsUserAttributeHelper
            }
        }
    }
}
