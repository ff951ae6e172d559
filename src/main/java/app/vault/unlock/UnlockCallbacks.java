/*
 * Four hooks: three hand over an UnlockCallback together with biometric info or a master password
 * string, and onStateChanged receives a LockCallback instead.
 */
package app.vault.unlock;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo;

import callbacks.LockCallback;
import callbacks.UnlockCallback;



public interface UnlockCallbacks {
    void onBiometricUnlock(SdkDVSecurityBiometricInfo sdkDVSecurityBiometricInfo, UnlockCallback biometricCallback);

    void onPasswordRejected(String masterPassword, UnlockCallback callback);

    void onRetry(String masterPassword, UnlockCallback retryCallback);

    void onStateChanged(LockCallback lockCallback);
}
