package app.tasks

import android.content.SharedPreferences
import scheduler.api.RetryResult
import scheduler.api.TaskExecutor
import settings.nav.AppStoreLauncher

class PreferenceCleaner(private val preferences: SharedPreferences) : TaskExecutor {
    override fun execute(params: AppStoreLauncher): RetryResult {
        // apply() writes asynchronously, so SUCCESS is returned before the removal reaches disk.
        preferences.edit().remove("BUTTON_HIDE_TIME_KEY").apply()
        return RetryResult.SUCCESS
    }
}
