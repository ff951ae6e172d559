/*
 * Maps a PhoneNumber to a private-number hash or a normalized E.164 string, and back, splitting
 * E.164 with libphonenumber.
 */
package com.quavidex.client.companion.data

import app.callfilter.PhoneNumberNormalizer
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Represents a telephone number.
 */
sealed class Tel {

    companion object {
        val phoneNumberUtil = lazy { PhoneNumberUtil.getInstance() }

        operator fun invoke(phoneChecker: PhoneNumberNormalizer, phoneNumber: PhoneNumber): Tel =
            if (phoneNumber.isPrivateNumber()) {
                PrivateNumber(
                    phoneNumber.privateNumberHash!!
                )
            } else {
                E164PhoneNumber(
                    phoneChecker.normalizeOrThrow(phoneNumber)
                )
            }
    }

    fun toPhoneNumber(): PhoneNumber =
        when (this) {
            is PrivateNumber -> PhoneNumber("", "", privateNumberHash)
            is E164PhoneNumber -> try {
                // Parsing "+4930123456" gives country code 49 and national number 30123456.
                phoneNumberUtil.value
                    .parse(e164, "")
                    .let {
                        PhoneNumber(
                            it.countryCode.toString(), it.nationalNumber.toString()
                        )
                    }
            } catch (exception: Exception) {
                // If parsing throws, the raw e164 string fills the national-number position and
                // the country code stays empty.
                PhoneNumber("", e164)
            }
        }
}
