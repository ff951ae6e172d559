/*
 * Runs a delayed permission check on a background dispatcher when started, then branches on the
 * result. With both SMS and contacts read access granted, it turns off retries in
 * SpamTextRetryScheduler; otherwise it enables the SafeBrowsingController obtained from the
 * provider. Each start call cancels any check still pending from an earlier call.
 */
package sms.spamfilter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import app.animation.AppUtils
import androidx.core.content.ContextCompat
import app.provider.SafeBrowsingController
import util.provider.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MsgReadHandlerImpl(
    private val context: Context,
    private val scheduler: SpamTextRetryScheduler,
    private val notifierProvider: Provider<SafeBrowsingController>,
    backgroundDispatcher: CoroutineDispatcher
) : SpamTextStartable {

    companion object {
        private val logger = AppUtils.getLogger(SpamTextStartable::class.java)
    }

    private var scheduledJob: Job? = null
    private val scope = CoroutineScope(backgroundDispatcher)
    private val delayMillis = 1000L

    override fun start() {
        // Cancelling the previous job first means calls made within the 1000 ms delay collapse to
        // a single check, made for the last call.
        scheduledJob?.cancel()
        scheduledJob = scope.launch {
            delay(delayMillis)
            // True only when both READ_SMS and READ_CONTACTS are granted; one missing permission
            // sends control to the else branch.
            val smsReadSuccessOrNot =
                (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_SMS
                ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_CONTACTS
                        ) == PackageManager.PERMISSION_GRANTED)
            logger.info("SpamText-Message-Read-Handler: permission isGranted : $smsReadSuccessOrNot")
            if (smsReadSuccessOrNot) {
                logger.info("SpamText-Message-Read-Handler: schedule a task to read messages")
                scheduler.setRetryEnabled(false)
            } else {
                // The provider is asked for the controller only in this branch.
                notifierProvider.get().enable()
            }
        }
    }
}
