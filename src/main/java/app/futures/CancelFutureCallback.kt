/*
 * A completion handler that cancels the wrapped future without interrupting it, whatever the
 * cause.
 */
package app.futures

import com.google.common.util.concurrent.ListenableFuture

class CancelFutureCallback(private val future: ListenableFuture<*>) : Function1<Throwable?, kotlin.Unit> {

    override operator fun invoke(cause: Throwable?) {
        future.cancel(false)
    }
}
