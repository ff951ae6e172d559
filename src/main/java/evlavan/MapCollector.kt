package evlavan

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Logs each feature status and, while the SDK is still activating, runs [SdkActivatedAction]
 * on the initializer's dispatcher before passing the status on unchanged.
 */
class MapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val initializer: EvlaVanInitializer,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        initializer.logger.info("SMW_INITIALIZER: isActive  $value")

        // The flag is read on every emission. A missing flag counts as not activating.
        val activating = initializer.sharedPreferences.getBoolean("TelteNoSdkActivating", false)

        // The status is passed downstream only after SdkActivatedAction has finished on the main
        // dispatcher.
        if (value && activating) {
            withContext(initializer.mainDispatcher, SdkActivatedAction(initializer, null))
        }

        downstream.emit(value)
    }
}
