/*
 * Coroutine exception handler element bound to one ImageLoaderImpl, placed in a coroutine context
 * under the key given at construction.
 */
package image.loader;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final ImageLoaderImpl loader;

    public ExceptionHandler(CoroutineExceptionHandler.Key key, ImageLoaderImpl imageLoader) {
        // The key passed to super is what a coroutine context uses to find this element.
        super(key);
        this.loader = imageLoader;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        this.loader.getClass();
    }
}
