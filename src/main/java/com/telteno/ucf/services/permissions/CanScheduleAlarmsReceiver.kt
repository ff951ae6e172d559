/*
 * On each broadcast, reads canScheduleExactAlarms from the manager's AlarmManager and hands the
 * result, together with producerScope, to ComposeUtils.sendValue.
 */
package com.telteno.ucf.services.permissions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.scan9.ComposeUtils
import tt0.m_2

internal class CanScheduleAlarmsReceiver(
    private val producerScope: m_2<Boolean>,
    private val manager: PermissionsManager
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        ComposeUtils.sendValue(producerScope, manager.alarmManager.canScheduleExactAlarms())
    }
}
