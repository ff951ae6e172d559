/*
 * Suspending handler given the API method name and throwable; resumes with an E.
 */
package error.handling;

import kotlin.coroutines.Continuation;

public interface ErrorHandler<E> {
    Object handleError(String apiMethod, Throwable throwable, Continuation<? super E> continuation);
}
