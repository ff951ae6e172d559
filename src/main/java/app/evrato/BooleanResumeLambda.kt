/*
 * Resumes a Boolean continuation with an untyped callback value. A null or non-Boolean value makes
 * the cast throw.
 */
package app.evrato

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResumeLambda(private val continuation: Continuation<Boolean>) :
    Function1<Any?, Unit> {
    override fun invoke(result: Any?) = continuation.resume(result as Boolean)
}
