/*
 * Consumes the filter results for one message, acting through the processor's preferences store,
 * alert listener and spam repository. Every success records the message timestamp as the expiry
 * time before its disposition is checked. An error updates that value only when it carries a
 * SpamTextProtectionException whose code is not 401. Null results and other errors change nothing.
 */
package app.elrelor

import app.spamfilter.MessageData
import com.telteno.spamtextprotection.api.SpamTextProtectionException
import kotlinx.coroutines.flow.FlowCollector
import spam.storage.SpamMessageEntity

/**
 * Handles the filter verdict for one message: a "block" verdict is reported to the
 * alert listener and the message is stored as spam.
 */
class MessageFilterCollector (
    val processor: SpamMessageProcessor,
    val messageData: MessageData
) : FlowCollector<FilterResult?> {

    override suspend fun emit(result: FilterResult?) {
        val expirableStore = processor.msgStorage
        if (result is FilterResult.Success) {
            val messageExpiryAt = messageData.timestamp
            val spamDisposition = result.disposition
            // Runs for every disposition, so an allowed message still moves the stored expiry time
            // to its own timestamp.
            expirableStore.setExpiryTime(messageExpiryAt)
            // This is an exact, case-sensitive match, so any other disposition string is neither
            // reported nor stored.
            if (spamDisposition == "block") {
                processor.appDelegateCallsAlertListener.onEvent(messageData)
                val scannedMaliciousUrl = result.category
                processor.spamMessageRepository.insert(
                    SpamMessageEntity(
                        uniqueId = messageData.id,
                        senderId = messageData.sender,
                        timeStamp = messageExpiryAt,
                        isDismissed = 0,
                        category = scannedMaliciousUrl)
                )
            }
        } else if (result is FilterResult.Error
            && result.error is SpamTextProtectionException
            && (result.error as SpamTextProtectionException?)?.errorCode != 401
        ) {
            // Unauthorized (401) failures leave the stored value untouched
            expirableStore.setExpiryTime(messageData.timestamp)
        }
    }
}
