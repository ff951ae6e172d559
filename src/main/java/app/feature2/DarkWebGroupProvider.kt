/*
 * Returns a feature group chosen by kind: 0 builds one through StringHelpers.createHandler from
 * the module, and any other value fetches the "dark_web_monitoring" group from the injected
 * lookup.
 */
package app.feature2

import app.animation.StringHelpers
import app.di8.CommonHelper
import app.network.lookup.NetworkLookup
import features.FeatureGroup
import inject.StateHolder
import javax.inject.Provider

class DarkWebGroupProvider(
    private val module: CommonHelper,
    private val dependencies: Provider,
    private val kind: Int
) : StateHolder {
    override fun get(): Any = when (kind) {
        0 -> {
            dependencies.get() as NetworkLookup
            StringHelpers.createHandler(module, true) as FeatureGroup
        }
        else -> (dependencies.get() as NetworkLookup).get("dark_web_monitoring") as FeatureGroup
    }
}
