/*
 * Declares a callback use case with no input or output whose inner receiver reacts only to the
 * TurnOnVpn action.
 */
package com.telteno.ucf.domain.safewifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.cache3.CallbackUseCase

class ObserveSafeWifiNotificationUseCase() :
    CallbackUseCase<Unit, Unit>() {

    companion object

    inner class SafeWiFiNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            // A null or empty action falls through and the broadcast is ignored, as is any action
            // other than TurnOnVpn.
            if (!TextUtils.isEmpty(action)) {
                if ("TurnOnVpn" == action) {
                    // This action is not handled; this path always fails.
                    Companion
                    throw NullPointerException()
                }
            }
        }
    }
}
