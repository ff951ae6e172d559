/*
 * Indexes 0 and 1 pass the provider through unchanged. Any other index yields a fixed group that
 * is the inverse of the given group's membership, so a member gets false.
 */
package app.di3

import features.FeatureGroup
import features.ConstantFeatureGroup

/** Switching provider: [index] selects which binding is handed out. */
class ProviderFactory(
        private val module: InitializerConstants,
        private val provider: javax.inject.Provider<*>,
        private val index: Int,
) : dagger.internal.Factory<Any> {
    override fun get(): Any = when (index) {
        0 -> provider.get()
        1 -> provider.get()
        else -> ConstantFeatureGroup(!(provider.get() as FeatureGroup).isInGroup())
    }
}
