/*
 * Adapts RxJava 1 Observables to coroutine Flows and combines two MutableLiveData values into one
 * MediatorLiveData. asFlow subscribes once for each collector and closes the flow when the source
 * completes or errors.
 */
package app.flow2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import rx.Observable
import rx.Observer

fun <T : Any> Observable<T>.asFlow(): Flow<T> = callbackFlow {
    val subscription = subscribe(object : Observer<T> {

        override fun onCompleted() {
            close()
        }

        override fun onError(e: Throwable) {
            close(e)
        }

        override fun onNext(t: T) {
            // Blocks the emitting thread while the channel buffer is full, which slows the source
            // instead of dropping values.
            trySendBlocking(t)
        }
    })
    // Unsubscribes when the collector cancels or the flow closes.
    awaitClose { subscription.unsubscribe() }
}

fun <A, B> MutableLiveData<A>.combineLiveData(
    liveData: MutableLiveData<B>,
    block: (A?, B?) -> Any?
): MediatorLiveData<Any> {
    val result = MediatorLiveData<Any>()
    // A change in either source runs block with both current values, and a source with no value
    // yet passes null.
    result.addSource(this) {
        result.setValue(block.invoke(value, liveData.value))
    }
    result.addSource(liveData) {
        result.setValue(block.invoke(value, liveData.value))
    }
    return result
}
