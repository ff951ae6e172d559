package app.notification2

import rx.Observable
import rx.internal.operators.NeverObservableHolder
import rx.internal.operators.p1_2

class EnabledStateSwitch(
    private val observable: Observable<Any>
) : (Any) -> Observable<Any> {
    /**
     * Input must be Boolean; false swaps in NeverObservableHolder instead of the wrapped stream.
     */
    override fun invoke(isEnabled: Any): Observable<Any> = if (isEnabled as Boolean) {
        observable.E(
            p1_2.a_2.a
        )
    } else {
        NeverObservableHolder.instance()
    }
}
