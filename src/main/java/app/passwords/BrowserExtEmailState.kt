package app.passwords

/**
 * State of the form fields used for capturing the browser extension email.
 *
 * @property emailId The value of the email input field.
 * @property emailIdError Error text for the email field.
 * @property confirmEmailId The value of the confirmation email input field.
 * @property confirmEmailIdError Error text for the confirmation field.
 * @property isButtonEnabled Whether the action button is enabled.
 * @property isDefaultEmailSetup Whether a default email has been set up.
 */
data class BrowserExtEmailState(
    val emailId: String = "",
    val emailIdError: String = "",
    val confirmEmailId: String = "",
    val confirmEmailIdError: String = "",
    val isButtonEnabled: Boolean = false,
    val isDefaultEmailSetup: Boolean = false,
)
