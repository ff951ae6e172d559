/*
 * Produces one analytics component per call, selected by the switchId fixed at construction, from
 * the object that dependencyProvider returns. Most branches wrap an AnalyticsHelper in a newly
 * built tracker or reporter. Branches 2, 4, 5 and 9 pass the dependency through unchanged after
 * casting it, so what those return is decided by the provider.
 */
package app.analytics7

import analytics.events.PushEvents
import app.analytics.events3.AccountEvents
import app.analytics2.AnalyticsSender
import app.analytics2.PhoneVerificationTracker
import app.analytics5.TaskAnalyticsReporter
import app.analytics6.AnalyticsCountHistoryStore
import app.analytics6.SafeBrowsingAttributeReporter
import app.analytics8.AnalyticsHelper
import app.analytics8.AnalyticsImpl
import app.analytics8.SettingsAnalyticsTracker
import app.calls.analytics.CallLogEvents
import app.support.AppUtils
import app.toast.analytics.ToastReporter
import util.provider.Provider

/**
 * dependencyProvider must be non-null and must return the type the chosen branch casts to;
 * otherwise get throws a NullPointerException or a ClassCastException.
 */
class AnalyticsModuleProvider(@JvmField val module: AppUtils, @JvmField val dependencyProvider: Provider<*>?, @JvmField val switchId: Int) : app.info.Provider<Any> {


    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                AnalyticsSender(analyticsHelper)
            }
            1 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                SettingsAnalyticsTracker(analyticsHelper)
            }
            // Returns the provider's AnalyticsEventRouter as is, not a new router.
            2 -> dependencyProvider!!.get() as AnalyticsEventRouter
            3 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                PhoneVerificationTracker(analyticsHelper)
            }
            4 -> dependencyProvider!!.get() as AnalyticsImpl
            5 -> dependencyProvider!!.get() as AnalyticsCountHistoryStore
            6 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                AccountEvents(analyticsHelper)
            }
            7 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                CallLogEvents(analyticsHelper)
            }
            8 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                PushEvents(analyticsHelper)
            }
            9 -> dependencyProvider!!.get() as SafeBrowsingAttributeReporter
            10 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                TaskAnalyticsReporter(analyticsHelper)

            }
            else -> {
                // Any switchId outside 0 to 10, for example 11 or -1, produces a ToastReporter.
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                ToastReporter(analyticsHelper)
            }
        }
    }

}
