package coroutine

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * The job of a long-lived scope: a supervisor, so one failed coroutine does not cancel the others
 * started in the same scope.
 */
object JobFactory {
    fun create(): CompletableJob = SupervisorJob()
}
