/*
 * Index 0 hands out the provider's object as is. Other indexes go through provideValueProvider,
 * which casts to ValueProvider and so throws ClassCastException for any other type.
 */
package app.di3

import providers.ValueProvider

class ProviderSwitchFactory(
        private val module: InitializerConstants,
        private val provider: javax.inject.Provider<*>,
        private val index: Int,
) : dagger.internal.Factory<Any> {

    fun provideValueProvider(): ValueProvider = when (index) {
        1 -> provider.get() as ValueProvider
        else -> provider.get() as ValueProvider
    }

    override fun get(): Any = when (index) {
        0 -> provider.get()
        1 -> provideValueProvider()
        else -> provideValueProvider()
    }
}
