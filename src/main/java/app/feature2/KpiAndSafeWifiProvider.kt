/*
 * Returns one of two objects chosen by kind: 0 wraps the analytics helper holder in a new event
 * logger, and any other value returns the lookup's "safe_wifi" entry without a cast.
 */
package app.feature2

import app.di8.CommonHelper
import app.network.lookup.NetworkLookup
import app.dalmero.DalmeRoEventLogger
import analytics.events.AnalyticsHelperHolder
import inject.StateHolder
import javax.inject.Provider

class KpiAndSafeWifiProvider (
    private val module: CommonHelper,
    private val dependencies: Provider,
    private val kind: Int
) : StateHolder {
    override fun get(): Any = when (kind) {
        0 -> DalmeRoEventLogger(
            dependencies.get() as AnalyticsHelperHolder
        )
        else -> (dependencies.get() as NetworkLookup)
            .get("safe_wifi")
    }
}
