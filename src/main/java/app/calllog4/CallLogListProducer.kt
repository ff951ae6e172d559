/*
 * Ignores the list it receives and returns a single-value observable of the items it was built
 * with.
 */
package app.calllog4

import hiya.calls.model.CallLogItem2
import rx.internal.util.ScalarSynchronousObservable

class CallLogListProducer(val items: List<CallLogItem2>) : (List<*>) -> Any {
    override fun invoke(l: List<*>): Any {
        return ScalarSynchronousObservable.create(items)
    }
}
