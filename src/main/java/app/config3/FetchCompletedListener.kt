/*
 * Logs a completion message with the finished task's o() value, then emits true on the owner's
 * initializerSubject to signal that setup ran.
 */
package app.config3

import com.google.android.gms.tasks.Task
import jv.c_2

class FetchCompletedListener(private val owner: RemoteConfigManager2) : c_2 {

    override fun e(task: Task<*>) {
        val message =
            "fetchAndActivate Remote Config fetch completed with status : " + task.o()
        owner.logger.info(message)
        owner.initializerSubject.onNext(true)
    }
}
