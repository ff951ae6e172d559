package app.masterkey.changepassword

/**
 * UI state for the change master password screen.
 *
 * @param masterPassword Current master password field value.
 * @param masterPasswordError Error text for the current master password.
 * @param newMasterPassword New master password field value.
 * @param confirmNewMasterPassword Confirmation field value for the new master password.
 * @param isMasterPasswordVisible Visibility toggle for the current password field.
 * @param isNewMasterPasswordVisible Visibility toggle for the new password field.
 * @param isConfirmMasterPasswordVisible Visibility toggle for the confirmation field.
 * @param isLowercasePresent Indicates whether the new password contains a lowercase character.
 * @param isUppercasePresent Indicates whether the new password contains an uppercase character.
 * @param isSpecialCharPresent Indicates whether the new password contains a special character.
 * @param isDigitPresent Indicates whether the new password contains a digit.
 * @param isKeyMinLength Indicates whether the new password meets the minimum length requirement.
 * @param isMasterKeyMatch Indicates whether the new password and confirmation match.
 * @param isMasterPasswordCheckSuccessful Indicates whether the current password check succeeded.
 * @param isProgress Indicates whether an operation is in progress.
 * @param isButtonEnabled Indicates whether the action button is enabled.
 * @param showNoNetwork Indicates whether the no-network state is shown.
 * @param showErrorBottomSheet Indicates whether the error bottom sheet is shown.
 */
data class ChangeMasterPasswordUiState(
    val masterPassword: String = "",
    val masterPasswordError: String = "",
    val newMasterPassword: String = "",
    val confirmNewMasterPassword: String = "",
    val isMasterPasswordVisible: Boolean = false,
    val isNewMasterPasswordVisible: Boolean = false,
    val isConfirmMasterPasswordVisible: Boolean = false,
    val isLowercasePresent: Boolean = false,
    val isUppercasePresent: Boolean = false,
    val isSpecialCharPresent: Boolean = false,
    val isDigitPresent: Boolean = false,
    val isKeyMinLength: Boolean = false,
    val isMasterKeyMatch: Boolean = false,
    val isMasterPasswordCheckSuccessful: Boolean = false,
    val isProgress: Boolean = false,
    val isButtonEnabled: Boolean = false,
    val showNoNetwork: Boolean = false,
    val showErrorBottomSheet: Boolean = false,
    val showInfoBottomSheet: Boolean = false,
    val errorMessage: String? = null
)
