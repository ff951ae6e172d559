/*
 * Removes separator characters from a phone number using Android's
 * PhoneNumberUtils.stripSeparators.
 */
package app.state3

import android.telephony.PhoneNumberUtils

class PhoneNumberStripper(private val viewModel: VerificationScreenViewModel) : (String) -> String {
    override fun invoke(phoneNumber: String): String {
        return PhoneNumberUtils.stripSeparators(phoneNumber)
    }
}
