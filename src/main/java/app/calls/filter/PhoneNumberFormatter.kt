package app.calls.filter

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.util.Patterns
import com.att.mobilesecurity.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import java.util.Locale

/**
 * Formats and parses phone numbers
 */
class PhoneNumberFormatter(private val context: Context, private val phoneNumberUtil: PhoneNumberUtil, private val logger: Logger) : HiyaNumberFilter {

    private val plusPattern by lazy { Regex("^\\+[0-9].*") }
    private val numbersOnlyPattern = Regex("[0-9]+")
    private val digitPattern = Regex("[0-9]")
    private val internationalCodes by lazy { context.resources.getStringArray(R.array.international_dial_codes) }

    /**
     * Formats a phone number with dashes; numbers starting with '+' outside country code 1
     * are formatted for the region of their dial code
     */
    override fun getFormattedNumber(number: String, includeCountryCode: Boolean): String {
        // A lone "+" is returned as typed, since the plus pattern needs a digit after it.
        if (number == "+") {
            return number
        }
        if (plusPattern.matches(number)) {
            val parsedPn = lookupPhoneNumber(number, includeCountryCode = false)
            val countryCode = parsedPn.countryCode
            val lineNumber = parsedPn.national
            // If parsing fails, the country code is null and the national number is the raw input,
            // so that input gets a "+" prefix.
            return if (!countryCode.isNullOrEmpty() && countryCode != "null") {
                if (countryCode == "1") {
                    formatWithDashes(lineNumber ?: "", if (!includeCountryCode) "+1 " else "")
                } else {
                    PhoneNumberUtils.formatNumber(number, findCountryCode(number) ?: Locale.getDefault().country)
                }
            } else formatWithDashes(lineNumber ?: "", "+")
        }
        return formatWithDashes(number, "")
    }

    override fun isNorthAmericanNumber(number: HiyaPhoneNumber): Boolean {
        // A missing country code counts as North American. Only exactly 10 national digits that
        // match Patterns.PHONE pass.
        val countryCode: String = number.countryCode ?: "1"
        return if (countryCode == "1") {
            val lineNumber: String? = number.national
            !(lineNumber == null || lineNumber.length != 10) && Patterns.PHONE.matcher(lineNumber).matches()
        } else false
    }

    /**
     * Returns a [HiyaPhoneNumber] object with a country code and line number given a phone number
     */
    override fun lookupPhoneNumber(number: String, includeCountryCode: Boolean): HiyaPhoneNumber {
        val region = if (includeCountryCode) {
            if (plusPattern.matches(number)) {
                findCountryCode(number) ?: Locale.US.country
            } else if (number.length == 11 && number.startsWith("1")) {
                Locale.US.country
            } else if (number.length == 10) {
                Locale.US.country
            } else {
                findCountryCode(number) ?: Locale.US.country
            }
        } else {
            Locale.US.country
        }
        var parsedPhoneNumber: Phonenumber.PhoneNumber? = try {
            phoneNumberUtil.parse(number, region)
        } catch (t: Throwable) {
            val msg = PhoneNumberFormatter::class.java.simpleName + " error parsing a phone number msg = " + t.message + ", throwable = " + t + ";"
            logger.error(msg)
            null
        }

        return HiyaPhoneNumber(parsedPhoneNumber?.countryCode?.toString(), parsedPhoneNumber?.nationalNumber?.toString() ?: number)
    }

    /**
     * The number without its separators: "(555) 123-4567" becomes "5551234567".
     */
    fun strip(number: String): String = android.telephony.PhoneNumberUtils.stripSeparators(number)

    override fun isValidNumber(number: String): Boolean {
        return number.length >= 10 && Patterns.PHONE.matcher(number).matches()
    }

    /**
     * Iterates over the list of country codes to find a country that matches a dial code
     * If multiple countries have the same code, ie +1, we return the first one in the list.
     *
     * @param dialCode the dialing code with or without the preceding '+'
     * @return The country code or `null` if dialCode was not found in the list
     */
    fun findCountryCode(dialCode: String?): String? {
        // Each entry is "code,country" and must contain a comma, or it[1] throws. The sort is
        // stable, so entries sharing a code keep their array order.
        return internationalCodes.map { it.split(",") } // code, country pairs
            .map { it[0] to it[1] }
            .sortedWith { p1, p2 -> compareValues(p2.first.toIntOrNull(), p1.first.toIntOrNull()) }
            .firstOrNull { dialCode != null && dialCode.replace("+", "").equals(it.first, ignoreCase = true) }?.second
    }

    /**
     * Takes a string of possibly formatted phone numbers, keeps only its digits
     * and formats them as xxx-xxx-xxxx or x-xxx-xxx-xxxx,
     * prefixed by [countryCodeStr].
     *
     * @param number - the phone number to format
     * @return string of formatted number
     */
    fun formatWithDashes(number: String, countryCodeStr: String): String {
        val numberOnly = StringBuilder()
        for (c in number) {
            // Only ASCII digits survive; spaces, dashes, letters and '+' are dropped.
            if (c.toString().matches(digitPattern)) {
                numberOnly.append(c)
            }
        }

        val digitArray = numberOnly.toString().toCharArray()
        val formattedDigitArray = mutableListOf<String>()
        var addDash: Boolean
        // 11 digits get dashes before indexes 1, 4 and 7: "15551234567" becomes "1-555-123-4567".
        // Any other length gets dashes before 3 and 6: "5551234567" becomes "555-123-4567", and
        // "5551234" becomes "555-123-4".
        digitArray.mapIndexed { index, c ->
            addDash = if (digitArray.count() == 11) {
                index in listOf(1, 4, 7)
            } else {
                index in listOf(3, 6)
            }

            if (addDash) formattedDigitArray.add("-" + c) else formattedDigitArray.add(c.toString())
        }

        return formattedDigitArray.joinToString(
            prefix = countryCodeStr,
            separator = ""
        )
    }
}
