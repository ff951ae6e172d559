/*
 * Registers biometrics with the vault for the master key held in the UI state, then reports the
 * outcome to analytics and routes the user. The function suspends until the registration callback
 * delivers a result. A failure caused by missing or unavailable biometrics opens the system
 * security settings.
 */
package app.biometric

import android.content.Intent
import android.provider.Settings
import analytics.events.BiometricFeatureTracker
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import app.evrato.VaultErrorCode
import app.vault5.VaultFacade
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import selsabex.biometric.BiometricAlteFenHelper
import selsabex.biometric.RegisterBiometricsCallback
import selsabex.biometric.RegisterBiometricsResult
import kotlin.coroutines.suspendCoroutine

suspend fun biometricSetupCoroutine(
    authenticator: BiometricAlteFenHelper,
    activity: AppCompatActivity,
    promptInfo: BiometricPrompt.PromptInfo,
    uiState: BiometricAuthenticationUiState,
    callback: BiometricFeatureTracker,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) {
    // The continuation is handed to RegisterBiometricsCallback, and the coroutine resumes only
    // when that callback resumes it, so this call stays suspended until registration reports back.
    val registerResult = suspendCoroutine<RegisterBiometricsResult> {
        val biometricInfo: SdkDVSecurityBiometricInfo =
            SdkDVSecurityBiometricInfo(activity, promptInfo)
        VaultFacade.getInstance().registerBiometrics(uiState.masterKey, biometricInfo, RegisterBiometricsCallback(authenticator, it))
    }
    when (registerResult) {
        is RegisterBiometricsResult.Success -> {
            // A successful registration is recorded as enabled with status 200 and no error text.
            callback.trackBiometricStateChange(true, 200, null)
            onSuccess()
            if (registerResult.result) {
                onFailure()
            }
        }

        is RegisterBiometricsResult.Error -> {
            // The error code may be null, in which case errorValue is null and
            // errorCode.toString() yields the text "null" for analytics.
            val errorValue: Int? = registerResult.errorCode?.value
            // Extract the error code
            val errorCode = registerResult.errorCode
            callback.trackBiometricStateChange(false, errorValue, errorCode.toString())
            // Biometrics not enrolled or unavailable
            if (errorCode == VaultErrorCode.BIOMETRICS_NOT_ENROLLED || errorCode == VaultErrorCode.BIOMETRICS_UNAVAILABLE) {
                // Open the system security settings
                val intent: Intent =
                    Intent(Settings.ACTION_SECURITY_SETTINGS)
                // FLAG_ACTIVITY_NEW_TASK launches the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent, null)
            } else {
                // Any other error code, including a null one, reaches this branch instead of
                // opening settings.
                onSuccess()
            }
        }
    }
}
