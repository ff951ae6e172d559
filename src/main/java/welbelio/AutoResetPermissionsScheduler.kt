/*
 * Arms or cancels a one-shot wake-up alarm depending on whether the system auto-reset setting is
 * enabled.
 */
package welbelio

import android.app.AlarmManager
import android.app.PendingIntent
import app.init2.Callback
import autoreset.AutoResetPermissionsAlarm
import com.peltara.shaded.slf4j.Logger
import systemsettings.SystemSettings
import java.util.Date
import com.peltara.shaded.slf4j.LoggerFactory

class AutoResetPermissionsScheduler(
    private val systemSettings: SystemSettings,
    private val autoResetPermissionsAlarm: AutoResetPermissionsAlarm
) : Callback {

    private val logger: Logger = LoggerFactory.getLogger(AutoResetPermissionsScheduler::class.java)

    override fun execute() {
        if (systemSettings.isAutoResetEnabled()) {
            // The alarm fires one RESET_INTERVAL_MILLIS after the current wall-clock time, and
            // RTC_WAKEUP wakes the device for it.
            val triggerAtMillis = System.currentTimeMillis() + AutoResetPermissionsAlarm.RESET_INTERVAL_MILLIS
            val pendingIntent: PendingIntent = autoResetPermissionsAlarm.createPendingIntent()
            autoResetPermissionsAlarm.alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
            Date(triggerAtMillis).toString()
        }else{
            // Cancelling needs a PendingIntent equal to the one used when setting, so both
            // branches take it from createPendingIntent; with no alarm set, the cancel does
            // nothing.
            val pendingIntent: PendingIntent = autoResetPermissionsAlarm.createPendingIntent()
            autoResetPermissionsAlarm.alarmManager.cancel(pendingIntent)
        }
    }
}
