/*
 * Returns one of three objects chosen by kind: 0 casts the injected dependency to a permission
 * store, 1 fetches the "app_rating" feature group from the lookup, and any other value fetches
 * "theft_alerts".
 */
package app.feature2

import app.devicepolicy.SharedPreferencesPermissionStore
import app.di8.CommonHelper
import app.network.lookup.NetworkLookup
import features.FeatureGroup
import inject.StateHolder
import javax.inject.Provider

class AppRatingOrTheftProvider(
    private val module: CommonHelper,
    private val dependencies: Provider,
    private val kind: Int
) : StateHolder {
    override fun get(): Any = when (kind) {
        0 -> dependencies.get() as SharedPreferencesPermissionStore
        1 -> (dependencies.get() as NetworkLookup).get("app_rating") as FeatureGroup
        else -> (dependencies.get() as NetworkLookup)
            .get("theft_alerts") as FeatureGroup
    }
}
