package contactsync

import rx.Observable

/**
 * kind 0 expects a Boolean, 1 an rx.Single, and every other value an Observable.
 */
class ReactiveMapper(val kind: Int,val mapper: (Any?) -> Any?) : rx.functions.Func1<Any?, Any?> {
    override fun call(value: Any?): Any? {

        when (kind) {
            0 -> return mapper(value) as Boolean
            1 -> return mapper(value) as rx.Single<*>
            else -> return mapper(value) as Observable<*>
        }
    }
}
