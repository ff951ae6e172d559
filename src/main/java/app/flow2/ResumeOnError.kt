/*
 * An Action1 callback that resumes the held continuation with the received error, cast to
 * Throwable.
 */
package app.flow2

import kotlinx.coroutines.CancellableContinuation
import rx.functions.Action1
import kotlin.coroutines.resumeWithException

internal class ResumeOnError<T>(
    private val continuation: CancellableContinuation<T>
) : Action1<Any> {
    override fun call(error: Any) {
        continuation.resumeWithException(error as Throwable)
    }
}
