package app.work.tasks

import android.app.Application

object ProcessNameProvider {
    /**
     * Gets the name of the current process.
     * @return The name of the current process.
     */
    fun currentProcessName(): String {
        // Application.getProcessName is available only from Android API level 28.
        return Application.getProcessName()
    }
}
