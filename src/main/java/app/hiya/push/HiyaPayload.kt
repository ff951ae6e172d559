package app.hiya.push

import com.peltara.plugin.att.hiya.calls.internal.push.HiyaNotificationCallType

/**
 * Container for a Hiya push notification
 *
 * This is all the data we need to build the notification for a particular phone number.
 *
 * @property title the push notification title to be displayed
 * @property message the push notification message to be displayed
 * @property number the phone number associated with the push
 * @property privatePhoneMask the identification number for private numbers
 * @property callType the type of call this notification represents
 */
data class HiyaPayload(
    val title: String,
    val message: String,
    val number: String,
    val privatePhoneMask: String?,
    val callType: HiyaNotificationCallType,
)
