/*
 * Immutable sample email form state; every field defaults to empty or false.
 */
package app.fenrorel

data class SampleEmailInputUiState(
    val emailId: String = "",
    val confirmEmailId: String = "",
    val confirmEmailIdError: String = "",
    val isButtonEnabled: Boolean = false
)
