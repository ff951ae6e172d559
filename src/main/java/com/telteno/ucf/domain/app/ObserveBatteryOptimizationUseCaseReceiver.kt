package com.telteno.ucf.domain.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Private broadcast receiver that holds a ProducerScope of Booleans. Every broadcast it receives
 * throws NullPointerException from onReceive.
 */
private class ObserveBatteryOptimizationUseCaseReceiver(
    private val producerScope: ProducerScope<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        throw NullPointerException()
    }
}
