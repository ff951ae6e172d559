package app.di3

/** Switching provider: every index hands out the provided instance unchanged. */
class ConfigFactory(
    private val module: InitializerConstants,
    private val provider: javax.inject.Provider<*>,
    private val index: Int,
) : dagger.internal.Factory<Any> {

    /**
     * Index is ignored; both branches return the provided instance.
     */
    override fun get(): Any = when (index) {
        0 -> provider.get()
        else -> provider.get()
    }
}
