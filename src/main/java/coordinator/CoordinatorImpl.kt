package coordinator

import android.content.Context
import android.content.Intent
import android.provider.Telephony
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.events.EventSource
import com.telteno.ucf.rendalio.internal.worker.RendaLioWorker
import scan.history.ScanHistoryStore

/**
 * Reads the messages of an SMS_RECEIVED broadcast and enqueues one RendaLioWorker check for each
 * sender while SMS protection is active and the feature is enabled.
 */
class CoordinatorImpl(
    private val context: Context,
    private val smsManager: ScanHistoryStore,
    private val protectionService: EventSource,
) : Coordinator {

    override fun handleIntent(intent: Intent) {
        if (protectionService.isActive().value != true || !smsManager.observeEnabled().value) return
        val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)?.filterNotNull() ?: return
        // A long text arrives as several parts from one sender; their bodies are joined in order
        // and the check uses the time of the first part.
        messages.groupBy { it.originatingAddress }.forEach { (sender, parts) ->
            val request = OneTimeWorkRequest.Builder(RendaLioWorker::class.java)
                .setInputData(
                    workDataOf(
                        RendaLioWorker.WORKER_MESSAGE_SENDER_KEY to sender,
                        RendaLioWorker.WORKER_MESSAGE_BODY_KEY to parts.joinToString("") { it.messageBody ?: "" },
                        RendaLioWorker.WORKER_MESSAGE_TIME_STAMP to parts.first().timestampMillis,
                    )
                )
                .addTag(RendaLioWorker::class.java.name)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
