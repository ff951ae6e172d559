/*
 * Runs PhoneNumberFormatter over libphonenumber's PhoneNumberUtil with the Robolectric
 * application. It checks which typed strings count as valid numbers, how a string is split into a
 * country code and a national part, which numbers count as North American, and how numbers are
 * displayed with dashes.
 */
package app.calls.filter

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the wireless-number (CTN) field of sign-in rests on: which input counts as a number,
 * what is looked up from it, and how it is shown.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberFormatterTest {
    private val formatter = PhoneNumberFormatter(
        RuntimeEnvironment.getApplication(),
        PhoneNumberUtil.getInstance(),
        LoggerFactory.getLogger("PhoneNumberFormatterTest")
    )

    @Test
    fun validityAndLookupOfTypedNumbers() {
        // Ten digits are valid; nine digits or an empty string are not.
        assertTrue(formatter.isValidNumber("5551234567"))
        assertFalse(formatter.isValidNumber("555123456"))
        assertFalse(formatter.isValidNumber(""))

        assertEquals(HiyaPhoneNumber("1", "5551234567"), formatter.lookupPhoneNumber("(555) 123-4567", false))
        // With a leading plus, 44 is split off as the country code and the rest is kept as the
        // national part.
        assertEquals(HiyaPhoneNumber("44", "2071234567"), formatter.lookupPhoneNumber("+442071234567", true))
        // A number that does not parse is kept as typed, without a country code.
        assertEquals(HiyaPhoneNumber(null, "abc"), formatter.lookupPhoneNumber("abc", false))

        assertTrue(formatter.isNorthAmericanNumber(HiyaPhoneNumber("1", "5551234567")))
        // A missing country code still counts as North American for ten digits, while nine digits
        // with "1" do not.
        assertTrue(formatter.isNorthAmericanNumber(HiyaPhoneNumber(null, "5551234567")))
        assertFalse(formatter.isNorthAmericanNumber(HiyaPhoneNumber("1", "555123456")))
        assertFalse(formatter.isNorthAmericanNumber(HiyaPhoneNumber("44", "2071234567")))
    }

    @Test
    fun numbersAreShownWithDashes() {
        assertEquals("555-123-4567", formatter.getFormattedNumber("5551234567", false))
        // A leading 1 becomes a "1-" prefix, and "+1" becomes "+1 ", unless the flag is true,
        // which drops it.
        assertEquals("1-555-123-4567", formatter.getFormattedNumber("15551234567", false))
        assertEquals("+1 555-123-4567", formatter.getFormattedNumber("+15551234567", false))
        assertEquals("555-123-4567", formatter.getFormattedNumber("+15551234567", true))
        // A lone plus sign comes back unchanged.
        assertEquals("+", formatter.getFormattedNumber("+", false))
        // Maps the calling code +44 to the region code GB.
        assertEquals("GB", formatter.findCountryCode("+44"))
    }
}
