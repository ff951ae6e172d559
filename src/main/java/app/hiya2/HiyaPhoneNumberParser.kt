/*
 * Turns a phone number string into the plugin's phone number type by asking a client from the
 * injected provider to parse it. Failures never escape: callers get null instead.
 */
package app.hiya2

import com.quavidex.client.companion.data.PhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.shaded.slf4j.Logger
import javax.inject.Provider as InstanceProvider
import client.CompanionClient

public class HiyaPhoneNumberParser(hiyaNetworkSDK: InstanceProvider<CompanionClient>, logger: Logger) : PhoneNumberParser {
    val hiyaNetworkSdkProvider: InstanceProvider<CompanionClient>
    val logger: Logger
    init {
        this.hiyaNetworkSdkProvider = hiyaNetworkSDK
        this.logger = logger
    }
    override fun toPhoneNumber(number: String): HiyaPhoneNumber? {
        var answer: HiyaPhoneNumber?
        try {
            // The client is taken from the provider on every call, so a failure to obtain it is
            // caught and logged just like a parse failure.
            var sdk: CompanionClient = hiyaNetworkSdkProvider.get()
            var hiyaNumber: PhoneNumber = sdk.parsePhoneNumber(number)
            answer = HiyaPhoneNumber(hiyaNumber.countryCode, hiyaNumber.national, hiyaNumber.privateNumberHash)
        } catch (exception: Exception) {
            var msg: String =
                HiyaPhoneNumberParser::class.java.simpleName + " error parsing a phone number " + "msg = " + exception.message + ", " + "throwable = " + exception + ";"
            logger.warn(msg)
            answer = null
        }
        return answer
    }

}
