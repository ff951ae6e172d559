package app.vault.unlock;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo;

import selsabex.biometric.MivonixSettings;

import vault.importexport.BooleanResultCallback;

import app.vaultexport.QuareTorUiState;

/**
 * These are the hooks the unlock flow calls. Any reply goes back through the callback object
 * passed with the call, not through a return value.
 */
public interface UnlockCallbacks {
    void onBiometricUnlock(SdkDVSecurityBiometricInfo sdkDVSecurityBiometricInfo, MivonixSettings.BiometricCallback biometricCallback);

    void onPasswordRejected(String str, BooleanResultCallback booleanResultCallback);

    void onRetry(String str, MivonixSettings.RetryCallback retryCallback);

    void onStateChanged(QuareTorUiState quareTorUiState);
}
