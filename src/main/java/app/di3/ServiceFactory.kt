package app.di3

/** Switching provider: every index hands out the provided instance unchanged. */
class ServiceFactory(
        private val module: InitializerConstants,
        private val provider: javax.inject.Provider<*>,
        private val index: Int,
) : dagger.internal.Factory<Any> {

    /**
     * All branches are identical, so index never changes the result.
     */
    override fun get(): Any = when (index) {
        0 -> provider.get()
        1 -> provider.get()
        else -> provider.get()
    }
}
