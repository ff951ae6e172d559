package client

import android.content.Context

import app.callfilter.CompanionComponent
import app.callfilter.LogTags
import app.callfilter.UserInfo2

import app.finances.SharedUtils

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.quavidex.client.companion.CompanionProvider
import com.quavidex.client.companion.data.PhoneNumber
import com.quavidex.client.companion.exception.HiyaInvalidPhoneNumberException

import logging.DetailPageCategory
import logging.Logger2
import logging.LoggerBase

import eq0.a_2

import m11.a_2 as CompanionRegistry

import partners.PartnerInfo

import java.util.Locale

class CompanionClient {
    @JvmField
    val partner: PartnerInfo

    @JvmField
    val client: CompanionComponent

    constructor(context: Context, carrierId: String, partner: PartnerInfo, isSandbox: Boolean, partnerName: String) {
        this.partner = partner
        client = CompanionComponent(context, UserInfo2(carrierId, Locale.getDefault().country), partner, partnerName, isSandbox)
        client.languageSource.getEvents().subscribeOn(a_2.b).observeOn(a_2.b).subscribe()
        // This runs only after the component is built and its events subscribed, so an empty
        // carrierId still goes through that setup before throwing IllegalArgumentException.
        require(carrierId.isNotEmpty()) { "carrierId cannot be empty." }
        CompanionRegistry.a(CompanionLogger())
        // Global setting that every construction overwrites.
        Logger2.levelLogger = DetailPageCategory
    }

    /**
     * Builds a sandbox client with the stub carrier and stub partner.
     */
    constructor() : this(CompanionProvider.context, "stub", StubPartnerHolder.stubPartner, true, "ExampleCarrier")

    companion object {
        // Parses using the device's default locale country as the region. Any failure, including
        // from normalizeOrThrow, is logged and rethrown as HiyaInvalidPhoneNumberException, with
        // the raw input in the message when the cause has none.
        @JvmStatic
        fun cloneModifiedKeyValueMap(rawPhoneNumber: String): PhoneNumber {
            val phoneChecker = SharedUtils.phoneChecker
            try {
                val phoneNumber = PhoneNumberUtil.getInstance().p(rawPhoneNumber, Locale.getDefault().country)
                val phoneNumberObject = PhoneNumber(phoneNumber.c.toString(), phoneNumber.e.toString())
                phoneChecker.normalizeOrThrow(phoneNumberObject)
                return phoneNumberObject
            } catch (e: Exception) {
                Logger2.e(LogTags.TAG, e, "Failed to parse phone number from $rawPhoneNumber")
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
