package app.di3

/** Switching provider: every index hands out the provided instance unchanged. */
class HandlerFactory(
    private val module: InitializerConstants,
    private val provider: javax.inject.Provider<*>,
    private val index: Int,
) : dagger.internal.Factory<Any> {
    /**
     * Index only tells bindings apart; the instance is returned as provided.
     */
    override fun get(): Any = when (index) {
        0 -> provider.get()
        1 -> provider.get()
        else -> provider.get()
    }
}
