package coordinator

import android.content.Intent

/**
 * Takes an SMS_RECEIVED broadcast from the SMS protection receiver and starts the check of its
 * messages.
 */
interface Coordinator {
    fun handleIntent(intent: Intent)
}
