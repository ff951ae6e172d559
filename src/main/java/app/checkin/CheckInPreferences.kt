/*
 * Wraps the default shared preferences file and a clock for the check-in code.
 */
package app.checkin

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import app.time.Clock

class CheckInPreferences(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
    val clock: Clock = Clock()

    companion object {
        // Twenty hours in milliseconds, 72,000,000, is the minimum gap before another check-in
        // runs.
        val CHECK_IN_INTERVAL: Long = TimeUnit.HOURS.toMillis(20)
    }
}
