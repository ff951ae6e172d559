package interop

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import rx.Observable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Bridges RxJava 1 observables to Reactive Streams.
 */
object RxInterop {
    /**
     * A publisher of the observable's items; each subscriber subscribes the observable anew and
     * receives items as it requests them.
     */
    @JvmStatic
    fun <T> toReactive(observable: Observable<T>): Publisher<T> = Publisher { subscriber: Subscriber<in T> ->
        val done = AtomicBoolean(false)
        val bridge = object : rx.Subscriber<T>() {
            override fun onStart() = request(0)

            override fun onNext(item: T) = subscriber.onNext(item)

            override fun onError(error: Throwable) {
                if (done.compareAndSet(false, true)) subscriber.onError(error)
            }

            override fun onCompleted() {
                if (done.compareAndSet(false, true)) subscriber.onComplete()
            }

            fun requestMore(n: Long) = request(n)
        }
        subscriber.onSubscribe(object : Subscription {
            override fun request(n: Long) = bridge.requestMore(n)

            override fun cancel() = bridge.unsubscribe()
        })
        observable.subscribe(bridge)
    }
}
