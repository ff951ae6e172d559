/*
 * Turns a start intent carrying the subscription-view action into a Success(Unit) event on
 * launchSubscriptionViewSubject. Other in-process code can observe that subject to open the view.
 * Intents with other actions are ignored.
 */
package com.telteno.ucf.services.browser.connection

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.result.Outcome
import subjects.EventSubject

class LaunchMainActivityService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(pIntent: Intent?, pFlags: Int, pStartId: Int): Int {
        String.format("onStartCommand - IN, pIntent: %s pFlags: %d, pStartId: %d", pIntent, pFlags, pStartId)
        val aAction = pIntent?.action
        if(aAction!! == ACTION_LAUNCH_SUBSCRIPTION_VIEW){
            launchSubscriptionViewSubject.onNext(Outcome.Success<Unit>(Unit))
        }
        // Each intent is handled entirely within this call, so the service asks not to be
        // restarted after being killed.
        return Service.START_NOT_STICKY
    }

    companion object {
        val launchSubscriptionViewSubject = EventSubject<Outcome<Unit>>()

        private const val LOG_TAG = "LaunchMainActivityService"
        const val ACTION_LAUNCH_SUBSCRIPTION_VIEW = "action_launch_subscription_view"
    }
}
