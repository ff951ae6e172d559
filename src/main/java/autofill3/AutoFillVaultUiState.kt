/*
 * Immutable screen state for the vault unlock flow; every field has a default, so a no-argument
 * instance starts locked, empty and with setup state NONE.
 */
package autofill3

data class AutoFillVaultUiState(
    val isMasterKeySetupDone: MasterKeySetupState = MasterKeySetupState.NONE,
    val masterKey: String = "",
    val isMasterKeyVisible: Boolean = false,
    val areBiometricsRegistered: Boolean = false,
    val masterKeyError: String = "",
    val isButtonEnabled: Boolean = false,
    val isBiometricsButtonEnabled: Boolean = true,
    val isProgress: Boolean = false,
    val isBiometricsInvoked: Boolean = false,
    val documentId: String = "",
    val isVaultUnlocked: Boolean = false
)
