package app.vault5;

import app.biometric.BiometricRegistrationCallback;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo;

import selsabex.biometric.BiometricChangeObserver;

import kotlin.coroutines.Continuation;

import vault.export.SecretsWipeObserver;

/** Interface for DV biometric security client. */
public interface BiometricSecurityClient {

  void clear();

  /**
   * Suspending call that returns a result or suspension marker and later resumes the continuation
   * with a VaultResult.
   */
  Object validate(
      SdkDVSecurityBiometricInfo sdkDVSecurityBiometricInfo, Continuation<? super VaultResult> c);

  /**
   * The registration outcome arrives through the callback, not a return value.
   */
  void register(
      String userId,
      SdkDVSecurityBiometricInfo info,
      BiometricRegistrationCallback biometricRegistrationCallback);

  void registerWipeObserver(SecretsWipeObserver secretsWipeObserver);

  void addChangeObserver(BiometricChangeObserver biometricChangeObserver);
}
