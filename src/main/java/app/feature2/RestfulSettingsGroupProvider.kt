/*
 * Fetches a feature group from the injected lookup by kind: 0 gives the "restful_settings" group,
 * and any other value gives the "smm" group.
 */
package app.feature2

import app.di8.CommonHelper
import app.network.lookup.NetworkLookup
import features.FeatureGroup
import inject.StateHolder
import javax.inject.Provider

class RestfulSettingsGroupProvider(
    private val module: CommonHelper,
    private val dependencies: Provider,
    private val kind: Int
) : StateHolder {
    override fun get(): Any = when (kind) {
        0 -> (dependencies.get() as NetworkLookup)
            .get("restful_settings") as FeatureGroup
        else -> (dependencies.get() as NetworkLookup)
            .get("smm") as FeatureGroup
    }
}
