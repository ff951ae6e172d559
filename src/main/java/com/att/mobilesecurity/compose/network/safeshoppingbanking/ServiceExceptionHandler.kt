/*
 * Logs uncaught coroutine exceptions through the service's logger; extending
 * AbstractCoroutineContextElement under the CoroutineExceptionHandler key lets it be added to a
 * coroutine context.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class ServiceExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        SyraRoAccessibilityService.logger.error("Unhandled exception in service scope", exception)
    }
}
