/*
 * Builds one of two analytics objects from two dependency providers, chosen by switchId. What each
 * provider must supply depends on the branch, so the pair passed in has to match the switchId it
 * is created with.
 */
package app.analytics7

import app.alert.AlertAnalyticsMapper
import app.analytics8.AnalyticsHelper
import app.analytics8.IdentityAnalyticsListener
import app.scan.analytics.AppScanReporter
import app.support.AppUtils
import app.util.DateFormatter
import analytics.events.SecurityFeatureComponents
import util.provider.Provider

class AnalyticsSwitchProvider(@JvmField val module: AppUtils, @JvmField val firstDependency: Provider<*>?, @JvmField val secondDependency: Provider<*>?, @JvmField val switchId: Int) : app.info.Provider<Any> {


    override fun get(): Any {
        return when (switchId) {
            0 -> {
                // For branch 0, the first provider must yield SecurityFeatureComponents and the
                // second a DateFormatter; a null provider or a wrong type throws.
                val kpiEventDeviceAppScan: SecurityFeatureComponents = firstDependency!!.get() as SecurityFeatureComponents
                val mivaLorAppDateUtils: DateFormatter = secondDependency!!.get() as DateFormatter
                AppScanReporter(kpiEventDeviceAppScan, mivaLorAppDateUtils)
            }
            else -> {
                // For every other switchId, the first provider must yield an AnalyticsHelper and
                // the second an IdentityAnalyticsListener.
                val analyticsHelper: AnalyticsHelper = firstDependency!!.get() as AnalyticsHelper
                val idAnalyticsProperties: IdentityAnalyticsListener = secondDependency!!.get() as IdentityAnalyticsListener
                AlertAnalyticsMapper(analyticsHelper, idAnalyticsProperties)
            }
        }
    }

}
