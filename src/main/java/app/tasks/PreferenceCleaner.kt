/*
 * A task executor that ignores its params, deletes the BUTTON_HIDE_TIME_KEY preference and always
 * reports success.
 */
package app.tasks

import android.content.SharedPreferences
import scheduler.api.RetryResult
import scheduler.api.TaskExecutor
import app.taskparams.TaskParams

class PreferenceCleaner(private val preferences: SharedPreferences) : TaskExecutor {
    override fun execute(params: TaskParams): RetryResult {
        // apply() commits in the background, so SUCCESS may be returned before the removal reaches
        // storage.
        preferences.edit().remove("BUTTON_HIDE_TIME_KEY").apply()
        return RetryResult.SUCCESS
    }
}
