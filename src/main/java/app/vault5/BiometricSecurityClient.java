/*
 * Declares biometric operations on the data vault. retrieveMasterPassword is a Kotlin suspending
 * call that resumes with a VaultResult. Registration, removal and change watching report through
 * the callback or observer passed in, and wipeSecrets returns nothing.
 */
package app.vault5;

import callbacks.BiometricRegistrationCallback;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo;

import selsabex.biometric.BiometricChangeObserver;

import kotlin.coroutines.Continuation;

import vault.export.SecretsWipeObserver;

/** Interface for DV biometric security client. */
public interface BiometricSecurityClient {

  void wipeSecrets();

  Object retrieveMasterPassword(
      SdkDVSecurityBiometricInfo sdkDVSecurityBiometricInfo, Continuation<? super VaultResult> c);

  void registerBiometrics(
      String masterPassword,
      SdkDVSecurityBiometricInfo info,
      BiometricRegistrationCallback biometricRegistrationCallback);

  void removeRegisteredBiometrics(SecretsWipeObserver secretsWipeObserver);

  void observeBiometricChanges(BiometricChangeObserver biometricChangeObserver);
}
