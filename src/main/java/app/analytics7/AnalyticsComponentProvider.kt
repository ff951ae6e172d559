/*
 * Builds one analytics object per call, chosen by the switchId fixed at construction, from
 * whatever dependencyProvider supplies. Most branches read an AnalyticsHelper from the provider
 * and wrap it in a new event class. Branch 2 instead returns the provider's own result, cast to
 * PermissionAnalytics. Each get call on a wrapping branch constructs a fresh instance, so a caller
 * that wants one shared object must cache it.
 */
package app.analytics7

import analytics.events.AutofillEvents
import analytics.click.RepoHolder
import analytics2.RalveVexTracker
import app.analytics.events.AuthHolder
import app.analytics.events3.CallsScreenEvents
import app.analytics.events3.ModalEvents
import app.analytics.events3.JalreRa
import app.analytics.events3.SecurityEvents
import app.analytics.events3.UpgradeAccountScreenViewEvent
import app.analytics8.AnalyticsHelper
import app.analytics8.DeviceAnalyticsTracker
import app.analytics8.PermissionAnalytics
import app.support.AppUtils
import util.provider.Provider

/**
 * switchId picks the branch in get. dependencyProvider must be non-null and must yield the type
 * that branch casts to; otherwise get throws a NullPointerException or a ClassCastException.
 */
class AnalyticsComponentProvider(@JvmField val module: AppUtils, @JvmField val dependencyProvider: Provider<*>?, @JvmField val switchId: Int) : app.info.Provider<Any> {


    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                AuthHolder(analyticsHelper)

            }
            1 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                ModalEvents(analyticsHelper)
            }
            // No wrapper is built here: the dependency is expected to already be the
            // PermissionAnalytics object.
            2 -> dependencyProvider!!.get() as PermissionAnalytics
            3 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                RepoHolder(analyticsHelper)
            }
            4 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                CallsScreenEvents(analyticsHelper)
            }
            5 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                DeviceAnalyticsTracker(analyticsHelper)
            }
            6 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                AutofillEvents(analyticsHelper)
            }
            7 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                SecurityEvents(analyticsHelper)
            }
            8 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                RalveVexTracker(analyticsHelper)
            }
            9 -> {
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                JalreRa(analyticsHelper)
            }
            else -> {
                // Every switchId outside 0 to 9, including negatives, lands here; for example both
                // 10 and -1 yield an UpgradeAccountScreenViewEvent.
                val analyticsHelper: AnalyticsHelper = dependencyProvider!!.get() as AnalyticsHelper
                UpgradeAccountScreenViewEvent(analyticsHelper)
            }
            }
        }
    }
