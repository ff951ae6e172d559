/*
 * Subscribes one Subscriber that asks for a single item and resumes the coroutine at most once.
 * The resumed flag turns any later signal into a no-op, and cancelling the coroutine cancels the
 * subscription.
 */
package awaiting

import kotlinx.coroutines.suspendCancellableCoroutine
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Waits for the publisher's first item, then cancels the subscription; an error, or completion
 * before any item, fails the wait.
 */
suspend fun <T> Publisher<T>.awaitFirst(): T = suspendCancellableCoroutine { continuation ->
    subscribe(object : Subscriber<T> {
        private var subscription: Subscription? = null
        private var resumed = false

        override fun onSubscribe(s: Subscription) {
            subscription = s
            continuation.invokeOnCancellation { s.cancel() }
            // Requesting just one item keeps the publisher from sending more than the wait needs.
            s.request(1)
        }

        override fun onNext(item: T) {
            if (resumed) return
            resumed = true
            // Cancelling before resuming stops the publisher once the first item is in hand.
            subscription?.cancel()
            continuation.resume(item)
        }

        override fun onError(error: Throwable) {
            if (resumed) return
            resumed = true
            continuation.resumeWithException(error)
        }

        override fun onComplete() {
            if (resumed) return
            resumed = true
            continuation.resumeWithException(NoSuchElementException("No item was published"))
        }
    })
}
