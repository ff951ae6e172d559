/*
 * Builds the broadcast PendingIntent that fires AutoResetPermissionsAlarmReceiver. It uses a fixed
 * action, request code 1, and FLAG_UPDATE_CURRENT passed through PendingIntentFactory. The alarm
 * manager, logger and 60-day interval are exposed as properties for the code that schedules the
 * alarm.
 */
package app.autoreset

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.peltara.autoresetpermissions.AutoResetPermissionsAlarmReceiver
import com.peltara.shaded.slf4j.Logger
import java.util.concurrent.TimeUnit
import app.notification3.PendingIntentFactory
import app.animation.AppUtils

class AutoResetPermissionsScheduler(val context: Context) {

    val alarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val pendingIntentFlags : PendingIntentFactory = PendingIntentFactory(context)
    val logger: Logger = AppUtils.createLogger(AutoResetPermissionsScheduler::class.java, "getLogger(...)")

    fun createPendingIntent(): PendingIntent {
        val intent = Intent(context, AutoResetPermissionsAlarmReceiver::class.java).apply {
            // Under Android's PendingIntent matching, the same component, action and request code
            // return the same PendingIntent, and FLAG_UPDATE_CURRENT refreshes it rather than
            // creating a second one.
            action = "auto_reset_permissions_alarm"
        }
        return PendingIntent.getBroadcast(
            context,
            1,
            intent,
            pendingIntentFlags.mutableFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    companion object {
        /**
         * 60 days is 5,184,000,000 milliseconds.
         */
        val RESET_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(60)
    }

}
