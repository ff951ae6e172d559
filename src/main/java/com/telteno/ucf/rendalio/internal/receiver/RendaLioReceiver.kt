/*
 * Listens for incoming SMS broadcasts and passes each matching intent to the Coordinator resolved
 * from Koin; a null intent or any other action is ignored.
 */
package com.telteno.ucf.rendalio.internal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import coordinator.Coordinator

class RendaLioReceiver : BroadcastReceiver(), KoinComponent {

    private companion object {
        private const val LOG_TAG = "RendaLioReceiver"
    }

    /**
     * Resolves dependencies from the process-wide Koin context, so Koin must be started before a
     * broadcast arrives.
     */
    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == Telephony.Sms.Intents.SMS_RECEIVED_ACTION) {
            getKoin().get<Coordinator>().handleIntent(intent)
        }
    }
}
