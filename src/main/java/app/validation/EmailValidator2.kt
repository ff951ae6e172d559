package app.validation

import app.util.EmailValidationResult
import app.util.PhoneDialer

/**
 * Whether an address is a valid e-mail, by the app's own check (PhoneDialer.validateEmail); a
 * missing address is not.
 */
class EmailValidator2 {
    fun isValid(email: String?): Boolean =
        email != null && PhoneDialer.validateEmail(email) == EmailValidationResult.VALID
}
