/*
 * Holds the immutable UI state of the master key setup screen. It covers which password rules the
 * typed key meets, whether both entries match, field visibility, error flags, and bottom sheet and
 * toast state.
 */
package app.masterkey.setup

data class MasterKeySetupUiState(
    val isLowercasePresent: Boolean = false,
    val isUppercasePresent: Boolean = false,
    val isSpecialCharPresent: Boolean = false,
    val isDigitPresent: Boolean = false,
    val isKeyMinLength: Boolean = false,
    val isMasterKeyMatch: Boolean = false,
    val isMasterKeyVisible: Boolean = false,
    val isConfirmMasterKeyVisible: Boolean = false,
    val showBottomSheet: Boolean = false,
    val masterKey: String = "",
    val confirmMasterKey: String = "",
    val continueToSetupButtonClicked: Boolean = false,
    val toastErrorMessage: String = "",
    val showErrorBottomSheet: Boolean = false,
    val isMasterKeyError: Boolean = false,
    val isConfirmMasterKeyError: Boolean = false,
)
