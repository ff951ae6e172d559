/*
 * Detects incoming push intents meant for the Hiya flow and forwards their payload string to an
 * EventSink. An intent qualifies only if it has no multi-provider message, comes from the
 * configured sender id and carries a non-blank payload.
 */
package app.hiya.push

import android.content.Intent
import app.push.token.PushRegistrationHandler
import com.peltara.shaded.slf4j.Logger

/**
 * Handles push messages sent by Hiya.
 */
class HiyaPushIntentHandler(
    private val hiyaPushNotificationManager: EventSink,
    private val contactsSenderId: String,
    private val logger: Logger
) : PushRegistrationHandler {

    /**
     * All three checks must hold. A blank or missing mp_message is required, so intents carrying
     * one are left to other handlers.
     */
    override fun isPushIntent(intent: Intent): Boolean {
        val result = (
                intent.getStringExtra(KEY_MULTI_PROVIDER_MESSAGE).isNullOrBlank() &&
                        contactsSenderId == intent.getStringExtra(KEY_FROM) &&
                        // hiya payload
                        !intent.getStringExtra(KEY_PAYLOAD).isNullOrBlank()
                )
        return result
    }

    override fun getTokenType(): String {
        // The sender id also serves as the token type.
        return contactsSenderId
    }

    override fun handlePush(intent: Intent) {
        // isPushIntent is not checked again here; a missing payload is simply ignored.
        intent.getStringExtra(KEY_PAYLOAD)
            ?.let { hiyaPushNotificationManager.onEvent(it) }
    }

    companion object {
        private const val KEY_MULTI_PROVIDER_MESSAGE = "mp_message"

        private const val KEY_PAYLOAD = "payload"
        private const val KEY_FROM = "from"
    }
}
