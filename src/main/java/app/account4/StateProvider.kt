package app.account4

import kotlinx.coroutines.flow.StateFlow

/**
 * This [StateProvider] provides the initialization state of a service, which can be observed with the
 * [observeState] function.
 */
interface StateProvider<T> {

    /**
     * Provides a [StateFlow] to observe the state of initialization.
     */
    fun observeState(): StateFlow<InitializationState<T>>

    /**
     * This state is used by the [StateProvider] to specify the current initialization state.
     */
    sealed class InitializationState<out T> {

        /**
         * Initialization not completed yet.
         */
        data object NotInitialized : InitializationState<Nothing>()

        /**
         * Initialization succeeded, provider can be used right away.
         */
        data object Initialized : InitializationState<Nothing>()

        /**
         * The initialization failed, it contains the related error entity.
         * @param error object is the related error which happened during initialization.
         */
        data class InitializationFailed<T>(val error: T) : InitializationState<T>()

        /**
         * The provider cannot be initialized, because it is not licensed.
         */
        data object NotLicensed : InitializationState<Nothing>()

        /**
         * The active state, when this service can be consumed.
         */
        data object Active : InitializationState<Nothing>()
    }
}
