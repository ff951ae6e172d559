/*
 * Immutable UI state for adding or editing a password account, changed through copy. Texts default
 * to empty, flags to false, generatePassword to null, and the error sheet to the save-failed
 * string resources.
 */
package app.passwords

import com.att.mobilesecurity.R

data class AddEditPasswordAccountState(
    val currentDocumentId: String = "",
    val accountName: String = "",
    val website: String = "",
    val username: String = "",
    val password: String = "",
    val isPasswordWeak: Boolean = false,
    val isPasswordStrong: Boolean = false,
    val isGeneratePasswordEnabled: Boolean = false,
    val note: String = "",
    val isSaveEnabled: Boolean = false,
    val isProgress: Boolean = false,
    val generatePassword: GeneratePassword? = null,
    val shouldShowAutoFillEnableDrawer: Boolean = false,
    val showNoNetwork: Boolean = false,
    val showErrorBottomSheet: Boolean = false,
    val errorBottomSheetTitle: Int = R.string.save_failed_alert_title,
    val errorBottomSheetDesc: Int = R.string.save_failed_alert_desc
) {
    /**
     * Password generator options: the length is held as a Float defaulting to 19f, and all four
     * character classes are checked by default.
     */
    data class GeneratePassword(
        val password: String = "",
        val length: Float = 19f,
        val isLowercaseChecked: Boolean = true,
        val isUppercaseChecked: Boolean = true,
        val isNumbersChecked: Boolean = true,
        val isSpecialsChecked: Boolean = true
    )
}
