package contactsync

import rx.Observable

/**
 * Kinds 0, 1 and 2 cast the result to rx.Single; kind 3 and any other value cast to Observable.
 */
class ObservableMapper(val kind: Int,val mapper: (Any?) -> Any?) : rx.functions.Func1<Any?, Any?> {
    override fun call(value: Any?): Any? {
        when (kind) {
            0 -> return mapper(value) as rx.Single<*>
            1 -> return mapper(value) as rx.Single<*>
            2 -> return mapper(value) as rx.Single<*>
            3 -> return mapper(value) as Observable<*>
            else -> return mapper(value) as Observable<*>
        }
    }
}
