/*
 * Logs an "App Updated" analytics event for a version upgrade whose previous version is below 6.99
 * while the account is active. execute maps each c_2 pair from the upgrade observable, read as
 * previous version in a and new version in b, to itself or to null by the version check. It passes
 * x lambdas that test for non-null and for account.settings().isActive(), then hands trackEvent to
 * F, the computation scheduler to V and consumeResponse to T.
 */
package app.update

import account2.AccountSettingsProvider
import app.analytics6.AnalyticsAttribute
import app.analytics6.DeviceInfo
import app.analytics8.AnalyticsHelper
import app.init2.Callback
import features.FeatureGroup
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import rx.Scheduler
import rx.internal.util.ScalarSynchronousObservable
import app.pool.c_2

class AppUpdateTracker(
    private val analyticsHelper: AnalyticsHelper,
    private val provisionAttributeAggregator: DeviceInfo,
    private val account: AccountSettingsProvider,
    private val isATTCustomer: FeatureGroup,
    private val computationScheduler: Scheduler,
    private val isVersionUpgradedObservable: Observable<c_2<Int, Int>>
) : Callback {
    private val logger = LoggerFactory.getLogger(AppUpdateTracker::class.java.name)
    override fun execute() {
        // Drops the last four digits of the version code before comparing.
        fun Int.isLessThanLabsRelease(): Boolean {
            // Example: 6981234 gives major 6000000 and minor (981234 / 10000) * 10000 = 980000, a
            // total of 6980000, which is below 6990000, so the result is true. 7051234 gives
            // 7050000, which is not below.
            val majorVersion = this / MAJOR_VERSION_DIVISOR * MAJOR_VERSION_DIVISOR
            val minorVersion = (this - majorVersion) / MINOR_VERSION_DIVISOR * MINOR_VERSION_DIVISOR
            return majorVersion + minorVersion < V_6_99_0
        }

        isVersionUpgradedObservable.flatMap { pair ->
            val previousVersion = pair.a
            val newVersion = pair.b
            // Emits the same pair when the previous version qualifies, and null otherwise.
            ScalarSynchronousObservable.create(
                if (previousVersion.isLessThanLabsRelease()) {
                    c_2(previousVersion, newVersion)
                } else {
                    null
                }
            )
        }.x { it != null }.x {
            account.settings().isActive()
        }.F(::trackEvent)
            .V(computationScheduler)
            .T(::consumeResponse)
    }

    /**
     * A null pair logs nothing. Otherwise the base map holds response_code 200 and
     * response_message "null", and the added keys carry both versions, the carrier flag and three
     * values from DeviceInfo.
     */
    private fun trackEvent(versionInfo: c_2<Int, Int>?) {
        versionInfo?.let { pair ->
            val previousVersion = pair.a
            val newVersion = pair.b
            val kpiEventData = BackgroundEventData(
                responseCode = 200
            )
            analyticsHelper.logEvent(
                "App Updated",
                kpiEventData.toMap() + hashMapOf<String, String>(
                    "app_version.previous" to previousVersion.toString(),
                    "app_version.new" to newVersion.toString(),
                    AnalyticsAttribute.CARRIER_CUSTOMER.key to isATTCustomer.isEnabled().toString(),
                    AnalyticsAttribute.SERVICE_ELIGIBILITY.key to provisionAttributeAggregator.getValue(),
                    AnalyticsAttribute.SERVICE_ELIGIBILITY_PLANS.key to provisionAttributeAggregator.getName(),
                    AnalyticsAttribute.SUBSCRIPTION_PLAN_TIER.key to provisionAttributeAggregator.getKey()
                )
            )
        }
    }

    /**
     * Empty handler for T; the Unit result is not used.
     */
    private fun consumeResponse(response: Unit) {}
    companion object {
        private val V_6_99_0 = 6_99_00_00
        private const val MINOR_VERSION_DIVISOR = 10_000
        private const val MAJOR_VERSION_DIVISOR = 1_000_000
    }
}
