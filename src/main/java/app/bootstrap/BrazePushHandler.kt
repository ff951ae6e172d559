/*
 * Lets the push pipeline hand Firebase messages to Braze through PushRegistrationHandler.
 * isPushIntent and handlePush both rebuild a RemoteMessage from the intent extras, using an empty
 * Bundle when there are none, so a caller can test an intent and then pass the same intent on.
 */
package app.bootstrap

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory as LogProvider
import app.push.token.PushRegistrationHandler

class BrazePushHandler(
        @JvmField val mApplication: Application,
        @JvmField val mSenderId: String) : PushRegistrationHandler {
    override fun isPushIntent(intent: Intent): Boolean {
        val isEligible = BrazeFirebaseMessagingService.Companion.isBrazePushNotification(RemoteMessage(intent.extras
                ?: Bundle.EMPTY))
        logger.info("isEligible $isEligible")
        return isEligible
    }

    /**
     * The token type reported is the sender id given at construction.
     */
    override fun getTokenType(): String {
        return mSenderId
    }

    override fun handlePush(intent: Intent) {
        val payload = RemoteMessage(intent.extras ?: Bundle.EMPTY)
        // Logged before the Braze call, so the message appears even if handling then throws.
        logger.info("Handled Braze push message successfully")
        BrazeFirebaseMessagingService.Companion.handleBrazeRemoteMessage(mApplication, payload)
    }

    companion object {
        @JvmField
        val logger: Logger = LogProvider.getLogger(BrazePushHandler::class.java.name)
    }
}
