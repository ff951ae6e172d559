/*
 * Builds one of four analytics objects on each get() call, chosen by caseIndex, from two injected
 * providers. Both providers are queried afresh on every call and a new object is constructed each
 * time. What each provider must yield depends on the case this factory instance was created for.
 */
package app.analytics7

import analytics.events.AccountChangeEvents
import analytics.events.MasterPasswordEvents
import app.analytics.events3.BannerTracker
import app.analytics.events3.SearchTracker
import app.analytics6.DeviceInfo
import app.analytics8.AnalyticsHelper
import app.analytics8.CommonAttributesProvider
import app.analytics8.FeatureEnabledAnalyticsProvider
import app.support.AppUtils

class AnalyticsAggregatorFactory(private val module: AppUtils, private val firstProvider: javax.inject.Provider, private val secondProvider: javax.inject.Provider, private val caseIndex: Int) : dagger.internal.Factory {

    override fun get(): Any {
        return when (caseIndex) {
            0 -> BannerTracker(
                firstProvider.get() as AnalyticsHelper,
                secondProvider.get() as CommonAttributesProvider
            )
            1 -> SearchTracker(
                firstProvider.get() as AnalyticsHelper,
                secondProvider.get() as CommonAttributesProvider
            )
            2 -> AccountChangeEvents(
                firstProvider.get() as AnalyticsHelper,
                secondProvider.get() as DeviceInfo
            )
            else -> {
                // Here the providers swap roles compared with cases 0 to 2: firstProvider must
                // yield the FeatureEnabledAnalyticsProvider and secondProvider the
                // AnalyticsHelper, or the casts throw ClassCastException. Every index other than
                // 0, 1 or 2, including negative ones, reaches this branch.
                val featureProvider = firstProvider.get() as FeatureEnabledAnalyticsProvider
                val helper = secondProvider.get() as AnalyticsHelper
                MasterPasswordEvents(helper, featureProvider)
            }
        }
    }
}
