/*
 * Turns a thrown error into an ErrorState emitted on the flow, passing the handler the
 * PasswordManagerException code, or null for any other throwable.
 */
package passwordmanager.errors

import app.result.ResourceState
import com.elrilio.shared.exceptions.PasswordManagerException
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.FlowCollector

class PasswordManagerErrorHandler(
    private val errorHandler: ErrorHandler<Any>,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<ResourceState<Any, Any>>, error: Throwable) {
        val code = (error as? PasswordManagerException)?.code
        val errorState = errorHandler.handleError(code, error)
        flowCollector.emit(ResourceState.ErrorState(errorState))
    }
}
