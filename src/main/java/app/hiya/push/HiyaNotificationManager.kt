/*
 * Parses a JSON push payload into a HiyaPayload, then reacts according to its call type. Each
 * parsed event leads to two notifications built by the flow provider and posted in order. AUTO and
 * MANUAL events are also reported to the optional listener, and the listener's setProperty
 * receives the title and message of every parsed payload. A payload that fails to parse is logged
 * and dropped, with nothing shown or reported.
 */
package app.hiya.push

import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.hiya.HiyaEventListener
import com.peltara.plugin.att.hiya.calls.internal.push.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.push.HiyaNotificationCallType
import com.peltara.shaded.slf4j.Logger
import org.json.JSONObject

/**
 * Logic to handle Hiya event
 */
internal class HiyaNotificationManager(
    private val notifications: NotificationController,
    private val notificationsGenerator: FlowProvider,
    private val callListener: HiyaEventListener?,
    activityLifecycleCallbacks: ActivityTracker,
    private val phoneNumberFormatter: HiyaPhoneNumberLookup,
    private val logger: Logger
) : EventSink {

    /**
     * Runs once at construction, before any event can arrive.
     */
    init {
        activityLifecycleCallbacks.onAppClosed()
    }

    override fun onEvent(payload: String) {
        // Any exception inside this block is caught, logged and turned into null, including the
        // NoSuchElementException that first throws when no call type matches.
        val hiyaPayload = runCatching {
            JSONObject(payload).let {
                // The call type is matched case-insensitively, so "auto" and "AUTO" select the
                // same constant.
                val callType = HiyaNotificationCallType.values().first { type ->
                    type.apiName.equals(it.optString(KEY_CALL_TYPE), ignoreCase = true)
                }
                // With org.json, a missing key gives an empty string here, so a payload without a
                // mask is handled as a non-private call.
                val privatePhoneNumberMask = it.optString(KEY_PRIVATE_PHONE_MASK)
                // For a private call the title becomes the fixed private text and the message
                // hides the number; originalPhoneNumberE164 still keeps the raw message value.
                HiyaPayload(
                    title = it.optString(KEY_TITLE).getBlockedCallMessage(
                        callType, !privatePhoneNumberMask.isNullOrEmpty()
                    ),
                    message = if (privatePhoneNumberMask.isNullOrEmpty()) {
                        // The number is shown only when no mask is present.
                        phoneNumberFormatter.getFormattedNumber(it.optString(KEY_MESSAGE), true)
                    } else {
                        "Private call"
                    },
                    originalPhoneNumberE164 = it.optString(KEY_MESSAGE),
                    privatePhoneNumberMask = privatePhoneNumberMask,
                    callType = callType
                )
            }
        }.onFailure {
            logger.error("Error during extracting Hiya payload: $it")
        }.getOrNull()

        if (hiyaPayload != null) {
            val callListenerInternal = callListener
            val generator = notificationsGenerator
            // Each branch posts its two notifications in the order written. FLAGGED events are
            // never reported to the listener.
            when (hiyaPayload.callType) {
                HiyaNotificationCallType.AUTO -> {
                    callListenerInternal?.report(hiyaPayload)
                    postNotification(generator.remove(hiyaPayload))
                    postNotification(generator.refresh())
                }
                HiyaNotificationCallType.MANUAL -> {
                    callListenerInternal?.report(hiyaPayload)
                    postNotification(generator.enable(hiyaPayload))
                    postNotification(generator.load())
                }
                HiyaNotificationCallType.FLAGGED -> {
                    postNotification(generator.disable(hiyaPayload))
                    postNotification(generator.observe())
                }
            }
            // Runs after the notifications for every parsed payload, whatever its call type.
            callListenerInternal?.setProperty(hiyaPayload.title, hiyaPayload.message)
        }
    }

    fun postNotification(model: NotificationModel) {
        // The model's own contentIntent is passed along with it.
        notifications.show(model, model.contentIntent, null)
    }

    private companion object {
        private const val KEY_CALL_TYPE = "call_type"
        private const val KEY_PRIVATE_PHONE_MASK = "private_phone_mask"
        private const val KEY_MESSAGE = "message"
        private const val KEY_TITLE = "title"

        /**
         * Builds the notification title. A private call always gives the fixed private text.
         * Otherwise AUTO uses the first category name found inside the title, or the whole title
         * when none matches; for example, the title "Spam" with no matching category gives "Spam
         * call blocked". FLAGGED keeps the title unchanged, and MANUAL uses fixed text.
         */
        private fun String.getBlockedCallMessage(
            callType: HiyaNotificationCallType,
            isOriginalCallNumberPrivate: Boolean
        ): String {
            return if (isOriginalCallNumberPrivate) {
                "Private call blocked"
            } else when (callType) {
                HiyaNotificationCallType.AUTO -> "${HiyaCallCategory.values().find {
                    contains(it.categoryName)
                }?.categoryName ?: this} call blocked"
                HiyaNotificationCallType.FLAGGED -> this
                HiyaNotificationCallType.MANUAL -> "Call blocked"
            }
        }
    }
}
