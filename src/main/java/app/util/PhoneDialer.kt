/*
 * Opens the dialer prefilled with a number, and through its companion classifies email text
 * without needing an instance. Dialing starts an activity only when the package manager resolves
 * one; otherwise it logs an error.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.peltara.shaded.slf4j.Logger
import org.apache.commons.validator.routines.EmailValidator

class PhoneDialer(
        private val packageManager: PackageManager,
        private val context: Context
) {

    companion object {
        val logger: Logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(PhoneDialer::class.java.name)

        /**
         * An empty string is EMAIL_EMPTY, but whitespace-only text trims to empty and is reported
         * as EMAIL_INVALID instead.
         */
        fun validateEmail(email: String): EmailValidationResult {
            return if(email.isEmpty()) {
                EmailValidationResult.EMAIL_EMPTY
            } else {
                // Strips every character up to and including space, so tabs and newlines go too.
                val trimmed = email.trim { it <= ' ' }
                val validationResult = if(!EmailValidator.getInstance().isValid(trimmed)) {
                    EmailValidationResult.EMAIL_INVALID
                } else {
                    EmailValidationResult.VALID
                }
                validationResult
            }
        }
    }

    fun dialPhoneNumber(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // Lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse("tel:" + phoneNumber)

        // Checking resolution first avoids ActivityNotFoundException on devices without a dialer.
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent)
        } else {
            logger.error("Activity not found to launch dailor")
        }
    }
}
