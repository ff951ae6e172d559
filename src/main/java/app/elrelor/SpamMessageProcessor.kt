/*
 * Runs the spam filter for each incoming message and hands the results to a
 * MessageFilterCollector. That collector reads this processor's storage, repository and listener
 * fields to act on each result.
 */
package app.elrelor

import app.provider.Listener
import app.spamfilter.MessageData
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import spam.storage.MessageStore
import sms.spamfilter.SpamTextPreferences

class SpamMessageProcessor(
    val ralvetixCallDataProvider: StoreProvider,
    val spamMessageRepository: MessageStore,
    val appDelegateCallsAlertListener: Listener,
    val msgStorage: SpamTextPreferences
) : ProfileResolver{

    private val log: Logger = LoggerFactory.getLogger(SpamMessageProcessor::class.java)

    /**
     * Suspends until the single-result flow completes. A filter failure reaches the collector as
     * an Error and is then rethrown from collect.
     */
    override suspend fun resolve(messageData: MessageData) {
        ralvetixCallDataProvider
            .messageFilterMessage(messageData)
            .collect(
                MessageFilterCollector(
                    processor = this,
                    messageData = messageData
                )
            )
    }
}
