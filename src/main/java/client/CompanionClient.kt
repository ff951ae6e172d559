/*
 * Wraps a CompanionComponent set up for one carrier and partner, and offers a static helper that
 * turns a raw phone string into a checked PhoneNumber. The main constructor builds the component
 * with the default locale's country, starts its language event stream, checks the carrier id and
 * plants a CompanionLogger; the no-arg constructor passes stub values in sandbox mode.
 */
package client

import android.content.Context

import app.callfilter.CompanionComponent
import app.callfilter.LogTags
import app.callfilter.UserInfo

import app.finances.SharedUtils

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.quavidex.client.companion.CompanionProvider
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException

import logging.LoggerBase
import logging3.Logs

import io.reactivex.rxjava3.schedulers.Schedulers

import partners.PartnerInfo

import java.util.Locale

class CompanionClient {
    @JvmField
    val partner: PartnerInfo

    @JvmField
    val client: CompanionComponent

    constructor(context: Context, carrierId: String, partner: PartnerInfo, isSandbox: Boolean, partnerName: String) {
        this.partner = partner
        client = CompanionComponent(context, UserInfo(carrierId, Locale.getDefault().country), partner, partnerName, isSandbox)
        // Subscribes with no callbacks, and both subscription and delivery run on the io
        // scheduler; the returned Disposable is not kept.
        client.languageSource.value.getEvents().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
        // Runs after the component and subscription exist, so an empty carrierId throws
        // IllegalArgumentException only after both.
        require(carrierId.isNotEmpty()) { "carrierId cannot be empty." }
        LoggerBase.plant(CompanionLogger())
    }

    constructor() : this(CompanionProvider.context, "stub", StubPartnerHolder.stubPartner, true, "ExampleCarrier")

    companion object {
        @JvmStatic
        fun cloneModifiedKeyValueMap(rawPhoneNumber: String): PhoneNumber {
            val phoneChecker = SharedUtils.phoneChecker
            try {
                // Without a leading plus, the default locale's country is the region: under a US
                // locale "650-555-0100" gives country code 1, national number 6505550100.
                val phoneNumber = PhoneNumberUtil.getInstance().parse(rawPhoneNumber, Locale.getDefault().country)
                val phoneNumberObject = PhoneNumber(phoneNumber.countryCode.toString(), phoneNumber.nationalNumber.toString())
                phoneChecker.normalizeOrThrow(phoneNumberObject)
                return phoneNumberObject
            } catch (e: Exception) {
                Logs.logThrowable(LogTags.TAG, e, "Failed to parse phone number from $rawPhoneNumber")
                // Any failure, from parsing or the checker, is logged and rethrown, keeping the
                // cause's message when present.
                throw HiyaInvalidPhoneNumberException(e.message ?: "Failed to parse phone number $rawPhoneNumber")
            }
        }
    }

    object StubPartnerHolder {
        val stubPartner = object : PartnerInfo() {
            override fun id(): String {
                return "stub"
            }
        }
    }

    class CompanionLogger : LoggerBase() {
        @JvmField
        val logLevel = 3
    }
}
