/*
 * Turns the foreground-service error broadcast into a ScanResult2.Unknown event on a shared flow.
 * register stores the target flow and registers the receiver for that one action, guarded by a
 * package-specific permission. Each received intent launches a coroutine on the given dispatcher
 * to emit. Until register is called, eventFlow is null and received intents emit nothing.
 */
package com.telteno.ucf.ultralightmanager

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.scan.model.ScanResult2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UltralightBroadcastReceiver(dispatcher: CoroutineDispatcher = Dispatchers.Main) {

    val broadcastReceiver: BroadcastReceiver
    /**
     * SupervisorJob keeps one failed emission from cancelling the scope and later launches.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())
    var eventFlow: FlowCollector<ScanResult2>? = null

    init {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // emit suspends, so it needs a coroutine, and onReceive returns at once. With no
                // buffer on the shared flow, emit can wait for collectors.
                scope.launch {
                    when (intent?.action) {
                        SERVICE_FOREGROUND_ERROR -> eventFlow?.emit(ScanResult2.Unknown)
                    }
                }
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun register(context: Context, events: MutableSharedFlow<in ScanResult2>) {
        this.eventFlow = events
        val filter = IntentFilter(SERVICE_FOREGROUND_ERROR)
        // Only senders holding this permission can deliver the broadcast to this receiver.
        val permission = context.packageName + ".permission.PRIVATE_BROADCAST"
        // From API 33 registerReceiver needs an exported flag; older versions use the overload
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(broadcastReceiver, filter, permission, null, Context.RECEIVER_EXPORTED)
        else
            context.registerReceiver(broadcastReceiver, filter, permission, null)
    }

    companion object {
        private const val SERVICE_FOREGROUND_ERROR = "com.telteno.action.service_foreground_error"
    }
}
