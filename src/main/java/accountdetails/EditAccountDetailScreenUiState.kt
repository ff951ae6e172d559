/*
 * Immutable state for the edit account details form, with empty, enabled and unset defaults.
 */
package accountdetails

data class EditAccountDetailScreenUiState(
    val nickName: String = "",
    val email: String = "",
    val saveButtonEnabled: Boolean = true,
    val isProgress: Boolean = false,
    val isProfilePhotoSet: Boolean = false,
    val prevEmail: String = "",
    val prevName: String = "",
)
