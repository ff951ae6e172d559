/*
 * A function that resumes the held continuation with the value it receives.
 */
package app.flow2

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class ResumeOnNext(
    private val continuation: CancellableContinuation<Any>
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        continuation.resume(value)
    }
}
