/*
 * Handles incoming broadcasts in two steps. Every broadcast first hands this receiver itself, not
 * the intent, to the SpamTextSmsListener from the ServiceLocator. Only after that, and only when
 * the action is the SMS-received action, it starts msgReadHandler.
 */
package com.telteno.spamtextprotection.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.peltara.shaded.slf4j.Logger
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import sms.spamfilter.SpamTextSmsListener
import sms.spamfilter.SpamTextStartable

class SmsReceiver : BroadcastReceiver() {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SmsReceiver::class.java)
        private const val SMS_RECEIVER_KEY = "android.provider.Telephony.SMS_RECEIVED"
        private const val PDUS = "pdus"
    }

    override fun onReceive(context: Context, intent: Intent) {
        logger.debug("onReceive")


        ServiceLocator.getComponent(SpamTextSmsListener::class.java).handleSms(
            this
        )

        if (intent.action == SMS_RECEIVER_KEY) {
            msgReadHandler.start()
        }
    }

    /**
     * This must be assigned before an SMS-received broadcast arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var msgReadHandler: SpamTextStartable
}
