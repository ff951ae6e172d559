/*
 * Shows a biometric prompt when the device supports it, biometrics are registered and autofill has
 * not already been triggered. Otherwise it marks biometrics as not registered in the screen state.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun AutoFillViewModel.openVaultWithBiometric(activity: AppCompatActivity) {
    if (biometricAuthManager.isBiometricAvailable(activity)
        && autofillRepository.checkBiometricRegistered()
        && !autoFillTriggered
    ) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("BioMetric login")
            .setSubtitle("scan your fingerprint")
            .setDescription("")
            .setNegativeButtonText("Unlock")
            .setConfirmationRequired(false)
            .build()
        // The unlock runs in its own coroutine, so this function returns before the prompt
        // finishes.
        viewModelScope.launch {
            unlockBiometric(activity, promptInfo)
        }
        return
    }
    // This path also runs when only autoFillTriggered blocks the prompt, which still clears
    // areBiometricsRegistered.
    while (true) {
        val state = mutableScreenState.value
        val newState = state.copy(areBiometricsRegistered = false)
        if (!mutableScreenState.compareAndSet(state, newState)) {
            continue
        }
        break
    }
}
