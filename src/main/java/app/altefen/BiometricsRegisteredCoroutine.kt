/*
 * Checks whether a master password exists on the calling coroutine's context, then switches to the
 * main dispatcher to pass the result to the observer.
 */
package app.altefen

import selsabex.biometric.BiometricChangeObserver
import kotlinx.coroutines.withContext

class BiometricsRegisteredCoroutine(
    private val utilities: AlteFenSecurityUtilitiesImpl,
    private val callback: BiometricChangeObserver,
) {
    suspend fun checkAndNotify() {
        val result = utilities.biometricsRepository.doesMasterPasswordExist()

        withContext(utilities.mainDispatcher) {
            callback.onResult(result)
        }
    }
}
