/*
 * Compares phone numbers by digits only and finds the first contact holding a matching number.
 */
package app.contacts

import android.telephony.PhoneNumberUtils

object PhoneUtils {

    private val nonDigitPattern = Regex(pattern = "[^0-9]")

    /**
     * Non-digits, including a leading plus, are removed first, so "+1 (555) 0100" becomes
     * "15550100"; empty results never match.
     */
    fun numbersMatch(number1: String?, number2: String?): Boolean {
        val n1 = number1?.replace(nonDigitPattern, "")
        val n2 = number2?.replace(nonDigitPattern, "")
        return !(n1.isNullOrBlank() || n2.isNullOrBlank()) && PhoneNumberUtils.compare(n1, n2)
    }

    /**
     * Contacts are searched in list order; null numbers count as none.
     */
    fun findContactByNumber(number: String?, contacts: List<PhonebookContact>): PhonebookContact? {

        return contacts.find { contact ->

            val phones = contact.numbers.orEmpty()

            // look for matching contacts
            phones.any { phoneNumber ->
                numbersMatch(number, phoneNumber.number)
            }
        }
    }
}
