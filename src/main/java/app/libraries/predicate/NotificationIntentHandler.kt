/*
 * Removes .extra_notification_click from an intent only when it is set to true; a null intent or
 * an absent flag is left alone, and channel callbacks do nothing.
 */
package app.libraries.predicate

import android.content.Intent
import com.peltara.plugin.notifications.internal.ChannelHandler

class NotificationIntentHandler : ChannelHandler {


    override fun handleIntent(intent: Intent?) {
        if (intent != null && intent.getBooleanExtra(".extra_notification_click", false)) {
            intent.removeExtra(".extra_notification_click")
        }
    }

    override fun handleChannel(notificationId: String) {
        // do nothing
    }
}
