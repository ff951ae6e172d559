/*
 * Immutable snapshot of the verification screen; handlers replace it through copy instead of
 * changing fields.
 */
package app.flow

data class AuthenticationScreenUiState(
    val phoneNumber : String = "",
    val showEndIcon: Boolean = false,
    val continueButtonEnabled : Boolean = false,
    val showProgress : Boolean = false,
    val showSimIssueDialog : Boolean = false,
    val error : ErrorDialogModel? = null
)
