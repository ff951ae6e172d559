/*
 * Scheduled task that refreshes the RenriTix session: each execute call logs, calls refreshSession
 * and returns RetryResult.SUCCESS.
 */
package renritix

import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import scheduler.api.RetryResult
import scheduler.api.TaskExecutor
import app.taskparams.TaskParams

class RenriTixRefreshWorker : TaskExecutor {

    /**
     * Looked up from ServiceLocator once, when the worker is constructed, so the same session
     * serves every execute call.
     */
    private val renriTixSession: RenriTixSession =
        ServiceLocator[RenriTixSessionComponent::class.java].get()

    private val logger: Logger = LoggerFactory.getLogger(RenriTixRefreshWorker::class.java.name)

    override fun execute(params: TaskParams): RetryResult {
        logger.info("[RenriTixSession] onRunTask refreshing session")
        renriTixSession.refreshSession()
        return RetryResult.SUCCESS
    }
}
