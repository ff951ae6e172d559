/*
 * Holds an immutable snapshot of a master-key and recovery-key form: the typed keys, visibility
 * toggles, key-rule checks, the match result, two bottom-sheet flags and a recovery-key error.
 */
package app.velmerio

/**
 * All fields are read-only, so each change produces a new instance through copy. Every flag
 * defaults to false.
 */
data class VelmeRioUiState(
    val isLowercasePresent: Boolean = false,
    val isUppercasePresent: Boolean = false,
    val isSpecialCharPresent: Boolean = false,
    val isDigitPresent: Boolean = false,
    val isKeyMinLength: Boolean = false,
    val isMasterKeyMatch: Boolean = false,
    val isMasterKeyVisible: Boolean = false,
    val isConfirmMasterKeyVisible: Boolean = false,
    val isRecoveryKeyVisible: Boolean = false,
    val masterKey: String = "",
    val confirmMasterKey: String = "",
    val recoveryKey: String = "",
    val isMasterKeySet: Boolean = false,
    val showRecoveryKeyInfoBottomSheet: Boolean = false,
    val showForgotRecoveryKeyBottomSheet: Boolean= false,
    val recoveryKeyError: String = ""
)
