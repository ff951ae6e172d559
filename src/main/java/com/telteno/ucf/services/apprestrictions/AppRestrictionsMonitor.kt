/*
 * Implements AppRestrictionsHandler and has no members of its own apart from a private
 * BroadcastReceiver field, created as an anonymous object, and an empty companion object.
 */
package com.telteno.ucf.services.apprestrictions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import restrictions.AppRestrictionsHandler

class AppRestrictionsMonitor : AppRestrictionsHandler {

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            throw NullPointerException()
        }
    }

    companion object
}
