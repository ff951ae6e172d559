/*
 * Turns a MessageData into a POST request with a JSON body for the sv_msg_filter endpoint. The
 * request is authorized with the stored refresh token and carries the stored device GUID. Only
 * protocol, message and sender are sent; id and timestamp are not.
 */
package app.spamfilter

import com.telteno.spamtextprotection.api.FilterRequestParam
import com.google.gson.Gson
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import com.peltara.shaded.slf4j.Logger
import app.deviceguid.DeviceGuidStorage
import com.peltara.shaded.slf4j.LoggerFactory
import sms.spamfilter.SpamTextPreferences

class RequestFactory(
    private val deviceGuidDao: DeviceGuidStorage,
    private val gson: Gson,
    private val retryPolicy: RetryPolicy,
    private val msgStorage: SpamTextPreferences
): RestRequestFactory {
    private val logger: Logger = LoggerFactory.getLogger(RequestFactory::class.java)

    override fun buildRequest(messageData: MessageData): LookoutRestRequest {
        logger.debug(messageData.toString())
        val builder = LookoutRestRequest.Builder(
            "sv_msg_filter",
            HttpMethod.POST,
            ContentType.JSON
        )

        // The bearer token is read from preferences on every call, so a token stored after an
        // earlier request is used by the next one.
        val headers = buildMap {
            put("Authorization", "Bearer ${msgStorage.refreshToken}")
        }
        builder.headers = headers

        // Gson serializes the FilterRequestParam to a JSON string, and toByteArray encodes that
        // string as UTF-8 for the body.
        gson.toJson(
            FilterRequestParam(
                deviceGuidDao.storedGuid,
                messageData.protocol,
                messageData.message,
                messageData.sender
            )
        ).toByteArray().let {
            builder.body = it
        }

        builder.retryPolicy = retryPolicy
        return LookoutRestRequest(builder)
    }
}
