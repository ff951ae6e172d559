/*
 * Emits one biometric status value per collection: the BiometricManager capability check picks the
 * outcome, and on success the vault settings store is also queried about master key biometrics.
 * Exceptions from that query become specific BiometricError cases.
 */
package app.vault2

import android.content.Context
import androidx.biometric.BiometricManager
import app.result.ResourceState
import app.vault.VaultException
import app.telemetry3.VaultCallTelemetry.CallEvent
import auth2.BiometricError
import java.security.InvalidKeyException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Builds `biometricStatus` outcome flow. Two-step:
 * 1. Android-level capability check ([BiometricManager.canAuthenticate]).
 * 2. Master key biometric check through the vault's settings store.
 */
internal class BiometricStatusFactory(
    private val context: Context,
    private val service: VaultManager,
) {
    fun biometricStatusFlow(
        event: CallEvent,
    ): Flow<ResourceState<Boolean, BiometricError>> = flow {
        // The try covers both steps, so any exception becomes an ErrorState and the single emit
        // below still runs.
        val state: ResourceState<Boolean, BiometricError> = try {
            when (
                BiometricManager.from(context).canAuthenticate()
            ) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    service.settingsStore.isMasterKeyBiometricEnabled()
                    ResourceState.SuccessState(true)
                }
                // Any status other than success or none-enrolled, such as no hardware, maps to
                // HardwareUnavailable.
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                    ResourceState.ErrorState(BiometricError.NotEnrolled)
                else ->
                    ResourceState.ErrorState(BiometricError.HardwareUnavailable)
            }
        } catch (e: VaultException.DataException) {
            ResourceState.ErrorState(BiometricError.MasterKeyNotEnrolled)
        } catch (_: InvalidKeyException) {
            ResourceState.ErrorState(BiometricError.BiometricsChanged)
        } catch (e: Throwable) {
            // This catch comes last so the two specific exceptions above keep their own error
            // cases.
            ResourceState.ErrorState(BiometricError.UnknownError(e))
        }
        emit(state)
    }
}
