/*
 * Builds one analytics object per call, chosen by the switchId given at construction. Most
 * branches read an AnalyticsHelper from dependencyProvider and wrap it in a new tracker or holder,
 * while branches 1 and 3 return the provider's own result cast to AnalyticsEventReporter or
 * ThreatAlertReporter. Wrapping branches create a new instance on every get call.
 */
package app.analytics7

import analytics.PasswordResetDispatcher
import analytics2.ServiceHolder as AnalyticsServiceHolder
import app.analytics.events.ProfileHolder
import app.analytics.events.TokenHolder
import app.analytics2.AnalyticsDispatcher
import app.analytics2.AnalyticsSink
import app.analytics8.AnalyticsEventReporter
import app.analytics8.AnalyticsHelper
import app.analytics8.ThreatAlertReporter
import app.holder2.ServiceHolder
import app.intro.tracking.AppIntroCarouselTracker
import app.support.AppUtils
import util.provider.Provider

/**
 * dependencyProvider must be non-null and must supply the type the chosen branch casts to;
 * otherwise get throws a NullPointerException or a ClassCastException.
 */
class AnalyticsHelperProvider(@JvmField val module: AppUtils, @JvmField val dependencyProvider: Provider<*>?, @JvmField val switchId: Int) : app.info.Provider<Any> {


    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                AppIntroCarouselTracker(analyticsHelper)
            }
            1 -> dependencyProvider!!.get() as AnalyticsEventReporter
            2 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                TokenHolder(analyticsHelper)
            }
            3 -> dependencyProvider!!.get() as ThreatAlertReporter
            4 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                PasswordResetDispatcher(analyticsHelper)
            }
            5 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                ServiceHolder(analyticsHelper)
            }
            6 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                AnalyticsDispatcher(analyticsHelper)
            }
            7 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                // This is analytics2.ServiceHolder, imported under the alias
                // AnalyticsServiceHolder, and distinct from app.holder2.ServiceHolder in branch 5.
                AnalyticsServiceHolder(analyticsHelper)
            }
            8 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                ProfileHolder(analyticsHelper)
            }
            else -> {
                // Any switchId outside 0 to 8, for example 9 or -1, produces an AnalyticsSink.
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                AnalyticsSink(analyticsHelper)
            }
        }
    }

}
