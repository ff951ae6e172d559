package app.di3

import features.FeatureGroup

class CheckerFactory(
    private val module: InitializerConstants,
    private val provider: javax.inject.Provider<*>,
    private val index: Int,
) : dagger.internal.Factory<Any> {

    /**
     * Indices 0 and 2 or more construct new objects on every get(); index 1 passes through.
     */
    override fun get(): Any = when (index) {
        0 -> {
            // The application context is requested but not needed for construction.
            provider.get()
            LogInitializer()
        }
        1 -> provider.get()
        else -> SnapAuthenticationChecker(provider.get() as FeatureGroup)
    }
}
