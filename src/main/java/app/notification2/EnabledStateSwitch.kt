package app.notification2

import rx.Observable
import rx.internal.operators.NeverObservableHolder

class EnabledStateSwitch(
    private val observable: Observable<Any>
) : (Any) -> Observable<Any> {
    /**
     * Input must be Boolean; false swaps in NeverObservableHolder instead of the wrapped stream.
     */
    override fun invoke(isEnabled: Any): Observable<Any> = if (isEnabled as Boolean) {
        observable.distinctUntilChanged()
    } else {
        NeverObservableHolder.instance()
    }
}
