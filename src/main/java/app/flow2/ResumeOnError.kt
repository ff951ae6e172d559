package app.flow2

import kotlinx.coroutines.CancellableContinuation
import app.rx.functions.b_2
import kotlin.coroutines.resumeWithException

internal class ResumeOnError<T>(
    private val continuation: CancellableContinuation<T>
) : b_2<Any> {
    /**
     * Throws ClassCastException if the error is not a Throwable.
     */
    override fun call(error: Any) {
        continuation.resumeWithException(error as Throwable)
    }
}
