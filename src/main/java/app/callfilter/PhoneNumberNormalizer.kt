/*
 * Turns a phone number made of a country code and a national part into a string that starts with a
 * plus sign, or into null. First the parts are checked with libphonenumber. Then the country code
 * and national part are joined with a slash and passed to PhoneNormalizer. The user region passed
 * in comes from UserInfoDao, and the hint comes from the constructor's country code.
 * normalizeOrThrow wraps normalize for callers that need a value and turns private numbers or a
 * null result into an exception.
 */
package app.callfilter

import android.text.TextUtils
import logging3.Logs as Logger
import com.quavidex.api.data.dao.UserInfoDao
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.data.isPrivateNumber
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException
import com.quavidex.common.phone.java.PhoneNormalizer
import com.quavidex.common.phone.java.PhoneRegionConfig
import com.quavidex.common.phone.parser.PhoneParser
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import model.CallLogEvent
import model.RegionCode

/**
 * Normalizes a phone number using the user's country and the phone's country hint.
 * [normalize] returns null when the number is not valid or cannot be parsed.
 */
class PhoneNumberNormalizer(
    private val userCountryCode: String,
    private val userInfoDao: UserInfoDao,
) {
    /**
     * Created lazily, so it is first built by the first number that passes validation.
     */
    private val normalizer by lazy {
        PhoneNormalizer(
            PhoneParser.InstanceHolder.getInstance(),
            PhoneRegionConfig(),
        )
    }

    fun normalize(hiyaPhoneNumber: PhoneNumber): String? {
        var success = false
        // The isNotEmpty checks are needed because TextUtils.isDigitsOnly returns true for an
        // empty string.
        if (hiyaPhoneNumber.countryCode.isNotEmpty() &&
            TextUtils.isDigitsOnly(hiyaPhoneNumber.countryCode)
        ) {
            if (hiyaPhoneNumber.national.isNotEmpty() &&
                TextUtils.isDigitsOnly(hiyaPhoneNumber.national)
            ) {
                val phoneNum = Phonenumber.PhoneNumber()
                val countryCode = Integer.parseInt(hiyaPhoneNumber.countryCode)
                phoneNum.setCountryCode(countryCode)
                // A national part with too many digits for a Long, or a country code too long for
                // an Int, makes parseInt or toLong throw NumberFormatException, which is not
                // caught here.
                val nationalNumber = hiyaPhoneNumber.national.toLong()
                phoneNum.setNationalNumber(nationalNumber)
                // Only a number that libphonenumber finds valid reaches the second stage. Every
                // other number returns null.
                success = PhoneNumberUtil.getInstance().isValidNumber(phoneNum)
            }
        }
        var formatted: String? = null
        if (success) {
            val phoneNumberString = "${hiyaPhoneNumber.countryCode}/${hiyaPhoneNumber.national}"
            val userCountry: String = userInfoDao.getCountryCode()
            val phoneWithMetadata = try {
                val userRegion = RegionCode(userCountry)
                val hint = RegionCode(userCountryCode)
                // Any exception from parsing is logged and turns the result into null.
                normalizer.normalize(
                    CallLogEvent(phoneNumberString, hint),
                    userRegion,
                )
            } catch (e: Exception) {
                Logger.logThrowable("PhoneUtils", e, "Failed to parse phonenumber %s", phoneNumberString)
                null
            }
            val phoneNumberValue = phoneWithMetadata?.number
            formatted = if (phoneNumberValue != null) {
                phoneNumberValue.value
            } else {
                null
            }
            if (formatted != null) {
                // Slashes in the value are removed and a plus sign is added in front. For example,
                // "1/2065550100" becomes "+12065550100".
                formatted = "+" + formatted.replace("/", "")
            }
        }
        return formatted
    }

    /**
     * Throws for private numbers and for numbers that cannot be normalized.
     */
    fun normalizeOrThrow(hiyaPhoneNumber: PhoneNumber): String {
        // Private numbers are rejected before normalize runs.
        if (hiyaPhoneNumber.isPrivateNumber()) {
            throw HiyaInvalidPhoneNumberException("Not available for private numbers")
        }
        return normalize(hiyaPhoneNumber)
            ?: throw HiyaInvalidPhoneNumberException("Unable to parse $hiyaPhoneNumber.")
    }
}
