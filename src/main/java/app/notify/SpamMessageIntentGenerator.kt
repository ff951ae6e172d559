/*
 * Builds the activity PendingIntents that spam notifications open. The IntentFactory builds either
 * a default intent or one for a given message and applies its extras. The notification3
 * PendingIntentFactory then wraps that intent with request code 101 and mutable
 * FLAG_CANCEL_CURRENT flags. Because both methods share that code and flag, creating one cancels a
 * matching earlier PendingIntent instead of reusing it.
 */
package app.notify

import android.app.PendingIntent
import com.peltara.shaded.slf4j.LoggerFactory
import app.spamfilter.MessageData
import com.peltara.shaded.slf4j.Logger

class SpamMessageIntentGenerator(
    private val pendingIntentFactory: app.notification3.PendingIntentFactory,
    private val deepLinkingActivities: IntentFactory
) : PendingIntentFactory {
    private val logger: Logger = LoggerFactory.getLogger(SpamMessageIntentGenerator::class.java)

    override fun createDefaultPendingIntent(): PendingIntent {
        return run {
            val intent = deepLinkingActivities.applyExtras(deepLinkingActivities.buildDefaultIntent())
            pendingIntentFactory.createActivity(
                101,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                intent
            )
        }
    }

    override fun createPendingIntent(messageData: MessageData): PendingIntent {
        return run {
            val intent = deepLinkingActivities.applyExtras(deepLinkingActivities.buildIntent(messageData))
            pendingIntentFactory.createActivity(
                101,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                intent
            )
        }
    }
}
