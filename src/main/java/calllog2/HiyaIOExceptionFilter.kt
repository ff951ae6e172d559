/*
 * Serves as a pass-through stage of observeCallHistory's chain. Each CyveRoResult is returned as
 * received, whatever error it carries.
 */
package calllog2

import com.quavidex.client.companion.exception.HiyaIOException

import cyvero.CyveRoResult

class HiyaIOExceptionFilter(private val repository: CallLogStateRepository)
    : Function1<CyveRoResult<*>, CyveRoResult<*>> {

    override fun invoke(response: CyveRoResult<*>): CyveRoResult<*> {

        if (response.error is HiyaIOException) {
            // I/O errors are passed through unchanged
        }

        return response
    }
}
