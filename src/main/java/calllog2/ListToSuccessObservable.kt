/*
 * Wraps any list in an Observable that emits that one list and then completes, using RxJava's
 * scalar Observable.
 */
package calllog2

import rx.internal.util.ScalarSynchronousObservable

object ListToSuccessObservable : (List<*>) -> ScalarSynchronousObservable<List<*>> {
    override fun invoke(list: List<*>) = ScalarSynchronousObservable.create(list)
}
