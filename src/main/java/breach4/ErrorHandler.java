/*
 * Coroutine context element whose key is chosen by the caller; context lookups by that key return
 * this instance, and its handler body does nothing.
 */
package breach4;

import coroutinehandling.ContextErrorHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine exception handler that ignores every exception.
 */
public final class ErrorHandler extends AbstractCoroutineContextElement implements ContextErrorHandler {
    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
    }

    public ErrorHandler(CoroutineContext.Key<?> key) {
        super(key);
    }
}
