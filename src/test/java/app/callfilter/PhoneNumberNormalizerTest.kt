package app.callfilter

import android.content.Context
import auth.storage.SettingsHolder
import com.quavidex.api.data.dao.CountryIsoDaoImpl
import com.quavidex.api.data.dao.UserInfoDao
import com.quavidex.client.companion.data.E164PhoneNumber
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.data.PrivateNumber
import com.quavidex.client.companion.data.Tel
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneNumberNormalizerTest {

    // Built as CompanionComponent builds it: the user's country, and the user info of the
    // companion preferences file.
    private val app = RuntimeEnvironment.getApplication()
    private val normalizer = PhoneNumberNormalizer(
        "US",
        UserInfoDao(CountryIsoDaoImpl(app), SettingsHolder(app.getSharedPreferences("companion", Context.MODE_PRIVATE))),
    )

    /**
     * A valid number comes out in E.164 form, through the phone parser with the user's country as
     * its hint; a number that is not valid for its country, or malformed parts, give no result.
     */
    @Test
    fun validNumbersNormalizeToE164AndOthersToNothing() {
        assertEquals("+16502530000", normalizer.normalize(PhoneNumber("1", "6502530000")))
        assertEquals("+442079460000", normalizer.normalize(PhoneNumber("44", "2079460000")))
        assertNull(normalizer.normalize(PhoneNumber("1", "1234")))
        assertNull(normalizer.normalize(PhoneNumber("", "6502530000")))
        assertNull(normalizer.normalize(PhoneNumber("1", "650-253-0000")))
    }

    /**
     * A number becomes a Tel as the block and allow lists send it: E.164 for a known number, the
     * hash alone for a private one; a number that cannot be normalized is refused.
     */
    @Test
    fun numbersBecomeTelOrAreRefused() {
        assertEquals(E164PhoneNumber("+16502530000"), Tel(normalizer, PhoneNumber("1", "6502530000")))
        assertEquals(PrivateNumber("a1b2"), Tel(normalizer, PhoneNumber("", "", "a1b2")))
        assertThrows(HiyaInvalidPhoneNumberException::class.java) { Tel(normalizer, PhoneNumber("1", "1234")) }
        assertThrows(HiyaInvalidPhoneNumberException::class.java) { normalizer.normalizeOrThrow(PhoneNumber("", "", "a1b2")) }
    }
}
