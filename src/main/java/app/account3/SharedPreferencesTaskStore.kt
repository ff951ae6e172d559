package app.account3

import android.content.SharedPreferences
import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker

/**
 * SharedPreferences-backed [AccountActions] keeping the pending-state update
 * time and the daily task's last run time; an absent value reads as `0L`.
 */
class SharedPreferencesTaskStore(val preferences: SharedPreferences) : AccountActions {
    override fun start() {
        preferences.edit()
            .putLong("pending.state.update.time", System.currentTimeMillis())
            .apply()
    }

    override fun stop() {
        preferences.edit()
            .putLong("daily.task.last.run.time", System.currentTimeMillis())
            .apply()
    }

    override fun isRunning(): Boolean {
        // With no stored time, elapsed is the full epoch time, so this is true until start() first
        // runs.
        val elapsed = System.currentTimeMillis() - preferences.getLong("pending.state.update.time", 0L)
        return elapsed > EntitlerAccountStateChecker.PENDING_STATE_TIMEOUT_MILLIS
    }

    override fun isActive(): Boolean {
        // 86,400,000 ms is 24 hours. With no recorded run, this is true.
        return System.currentTimeMillis() - preferences.getLong("daily.task.last.run.time", 0L) > 86_400_000L
    }
}
