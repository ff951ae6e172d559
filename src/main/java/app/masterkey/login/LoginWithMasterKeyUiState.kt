/*
 * An immutable snapshot of the master-key login screen's state. Every field has a default, so
 * LoginWithMasterKeyUiState() gives an empty, hidden key, a disabled main button and an enabled
 * biometrics button.
 */
package app.masterkey.login

data class LoginWithMasterKeyUiState(
    val masterKey: String = "",
    val isMasterKeyVisible: Boolean = false,
    val areBiometricsRegistered: Boolean = false,
    val masterKeyError: String? = "",
    val isButtonEnabled: Boolean = false,
    val isBiometricsButtonEnabled: Boolean = true,
    val isProgress: Boolean = false,
    val showErrorBottomSheet: Boolean = false,
    val toastErrorMessage: String = "",
    val isBottomSheetShowNeeded: Boolean = false,
    val isBiometricsInvoked: Boolean = false,
    val isUnlockWithBiometricCtaVisible: Boolean = false,
    val isMasterKeyReset: Boolean = false,
    val keyHint: String? = null,
    val switchUnlockOption: Boolean = false,
    val isUnlockWithEmailCtaVisible: Boolean = false,
)
