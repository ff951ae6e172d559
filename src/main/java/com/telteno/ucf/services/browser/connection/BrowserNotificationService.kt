/*
 * Relays the URL of a visible banking page from a start intent to observers in the same process.
 * showBankingNotification starts this service with the URL as an extra. onStartCommand then
 * publishes that URL as a Success on sNewBankingPageVisible when the action matches. Unless the
 * URL equals sSyraRoBankingTestUrl, the same call also starts SafeBrowserTracker to record a view
 * event.
 */
package com.telteno.ucf.services.browser.connection

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.result.Outcome
import subjects.AuthDataSubject

class BrowserNotificationService : Service() {

    /**
     * This is a started-only service, so returning null refuses any binding.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(pIntent: Intent?, pFlags: Int, pStartId: Int): Int {
        val aAction = pIntent?.action
        // Intents with no action or any other action are ignored. The extra may still be missing,
        // in which case Success(null) is published.
        if(aAction != null && aAction == ACTION_SHOW_BANKING_NOTIFICATION){
            val aBankUrl = pIntent?.getStringExtra(EXTRA_BANK_URL)
            sNewBankingPageVisible.onNext(Outcome.Success<String?>(aBankUrl))
        }
        // Not sticky, so after being killed the system does not restart the service just to
        // deliver a null intent.
        return Service.START_NOT_STICKY
    }

    companion object {

        @JvmField
        internal val sNewBankingPageVisible: AuthDataSubject<Outcome<String?>> = AuthDataSubject.create()

        @JvmField
        internal var sSyraRoBankingTestUrl: String? = null
        private const val LOG_TAG = "FsmsNotificationService"
        internal const val ACTION_SHOW_BANKING_NOTIFICATION = "action_show_banking_notification"
        internal const val EXTRA_BANK_URL = "extra_bank_url"

        @JvmStatic
        fun showBankingNotification(pContext: Context, pBankUrl: String){
            val aIntent = Intent(pContext, BrowserNotificationService::class.java)
            aIntent.putExtra(EXTRA_BANK_URL, pBankUrl)
            aIntent.action = ACTION_SHOW_BANKING_NOTIFICATION
            pContext.startService(aIntent)

            // While sSyraRoBankingTestUrl is null, every call is tracked, because a non-null
            // String never equals null.
            if(pBankUrl != sSyraRoBankingTestUrl) {
                val aTrackingIntent = Intent(pContext, SafeBrowserTracker::class.java)
                aTrackingIntent.action = SafeBrowserTracker.ACTION_TRACK_SAFE_BROWSER_USER_INTERACTION_VIEW_EVENT
                aTrackingIntent.putExtra(SafeBrowserTracker.EXTRA_VIEW_ID, "safe_banking_flyer_activated")
                pContext.startService(aTrackingIntent)
            }
        }
    }
}
