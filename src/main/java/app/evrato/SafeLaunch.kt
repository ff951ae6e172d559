/*
 * Starts fire-and-forget coroutines whose uncaught exceptions are printed rather than rethrown.
 * The context combines the caller's dispatcher, the shared handler and two further elements, then
 * runs the block.
 */
package app.evrato

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rt0.c_2
import rt0.x_2

/** Launches [block] in [scope] on [dispatcher]; uncaught exceptions are printed. */
fun safeLaunch(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    block: suspend () -> Unit,
) {
    // In a context sum, a later element replaces an earlier one that has the same key.
    scope.launch(dispatcher + exceptionHandler + x_2() + c_2.a()) {
        block()
    }
}

/**
 * kotlinx consults this handler only when the launched coroutine is a root or a supervisor's
 * child; otherwise the failure still goes to the parent job.
 */
private val exceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            exception.printStackTrace()
        }
    }
