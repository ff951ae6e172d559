/*
 * Maps caseIndex to one of fourteen analytics-related objects built from a single injected
 * provider, with the provider evaluated again on each get() call. Ten cases construct a new object
 * around the AnalyticsHelper the provider yields. Cases 0, 5, 9 and 12 pass the provider's own
 * value through after a cast.
 */
package app.analytics7

import app.analytics.events.DeviceHolder
import analytics.events.ThreatAnalytics
import analytics.events.PermissionEvents
import app.analytics2.AnalyticsEmitter
import app.analytics2.AnalyticsRecorder
import app.analytics5.CarouselAnalytics
import app.analytics6.NetworkAttributesManager
import app.analytics8.AnalyticsHelper
import app.analytics8.AnalyticsTracker
import app.analytics8.IdentityAnalyticsPropertiesImpl
import app.analytics8.ProviderHolder
import app.attributes.TextAnalyticsAttributesImpl
import app.calllog4.CallLogStateRepository
import app.calls.analytics.CallReportAnalytics
import app.support.AppUtils
import app.wifi.analytics.NetworkScreenTracker

class AnalyticsDependencyFactory(private val module: AppUtils, private val provider: javax.inject.Provider, private val caseIndex: Int) : dagger.internal.Factory {

    override fun get(): Any {
        return when (caseIndex) {
            // Each factory instance serves one fixed caseIndex, so the provider it holds must
            // match that case: here a CallLogStateRepository, in most other cases an
            // AnalyticsHelper. A mismatch throws ClassCastException when get() runs, not when the
            // factory is created.
            0 -> provider.get() as CallLogStateRepository
            1 -> ProviderHolder(provider.get() as AnalyticsHelper)
            2 -> AnalyticsRecorder(provider.get() as AnalyticsHelper)
            3 -> AnalyticsEmitter(provider.get() as AnalyticsHelper)
            4 -> CarouselAnalytics(provider.get() as AnalyticsHelper)
            5 -> provider.get() as IdentityAnalyticsPropertiesImpl
            6 -> CallReportAnalytics(provider.get() as AnalyticsHelper)
            7 -> ThreatAnalytics(provider.get() as AnalyticsHelper)
            8 -> PermissionEvents(provider.get() as AnalyticsHelper)
            9 -> provider.get() as NetworkAttributesManager
            10 -> DeviceHolder(provider.get() as AnalyticsHelper)
            11 -> AnalyticsTracker(provider.get() as AnalyticsHelper)
            12 -> provider.get() as TextAnalyticsAttributesImpl
            else -> NetworkScreenTracker(provider.get() as AnalyticsHelper)
        }
    }
}
