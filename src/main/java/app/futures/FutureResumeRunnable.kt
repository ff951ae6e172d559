/*
 * Resumes a coroutine continuation from a future's outcome. A cancelled future cancels the
 * continuation, and a value resumes it normally. An ExecutionException resumes it with the
 * underlying cause rather than the wrapper.
 */
package app.futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation

internal class FutureResumeRunnable<T>(
    private val future: ListenableFuture<T>,
    private val continuation: CancellableContinuation<T>
) : Runnable {

    override fun run() {
        if (future.isCancelled) {
            continuation.cancel(null)
        } else {
            try {
                continuation.resumeWith(Result.success<T>(MivonixSettings.getDone<T>(future)))
            } catch (firstCause: ExecutionException) {
                continuation.resumeWith(Result.failure(firstCause.cause!!))
            }
        }
    }
}
